// Stand-in for the Gigya SDK (not served): sign-in and comments answered in process, with no network.
package com.gigya.socialize.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Answers every request through its listener on the main thread, as the SDK does. Accounts live in
 * memory only; the comment streams come from comments.json beside the stand-in.
 */
public class GSAPI {

    private static GSAPI instance;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Accounts accounts = new Accounts();
    private CommentStreams comments;

    public static GSAPI getInstance() {
        if (instance == null) {
            instance = new GSAPI();
        }
        return instance;
    }

    /**
     * The key and domain name a site of the real service; this one has a single site and reads
     * its comment streams here.
     */
    public void initialize(Context context, String apiKey, String apiDomain) {
        if (comments == null) {
            comments = new CommentStreams(readData("/com/gigya/socialize/comments.json"));
        }
    }

    public void sendRequest(String method, GSObject params, GSResponseListener listener, Object context) {
        GSObject data;
        if (method.startsWith("comments.")) {
            data = comments.handle(method, params);
        } else {
            data = accounts.handle(method, params);
        }
        answer(method, data, listener, context);
    }

    /**
     * Sign-in through another service cannot be had here: every provider answers as a first social
     * sign-in, an account pending registration with its registration token.
     */
    public void login(Activity activity, GSObject params, GSResponseListener listener, Object context) {
        answer("socialize.login", accounts.socialLogin(params.getString("provider", "")), listener, context);
    }

    private void answer(final String method, GSObject data, final GSResponseListener listener, final Object context) {
        final GSResponse response = new GSResponse(method, data);
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onGSResponse(method, response, context);
            }
        });
    }

    private static String readData(String path) {
        InputStream stream = GSAPI.class.getResourceAsStream(path);
        if (stream == null) {
            throw new IllegalStateException(path + " is not on the classpath");
        }
        try (Scanner scanner = new Scanner(stream, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
