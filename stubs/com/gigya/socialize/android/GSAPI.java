// Stand-in for the Gigya SDK (not served): sign-in and comments answered in process, with no network.
package com.gigya.socialize.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Answers every request through its listener on the main thread, as the SDK does. Accounts live in
 * memory only; the comment streams come from
 * stubs/com/gigya/socialize/comments.json (or the file the property gigya.comments names).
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
     * With the real service the key names a site; this stand-in has one site, and reads its
     * comment streams here.
     */
    public void initialize(Context context, String apiKey, String apiDomain) {
        if (comments == null) {
            comments = new CommentStreams(readData(System.getProperty("gigya.comments", "stubs/com/gigya/socialize/comments.json")));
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

    /** The data file beside this class in the source tree. */
    private static String readData(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the comment streams " + path, e);
        }
    }
}
