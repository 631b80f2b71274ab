package com.solrodor.library.utils;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class RequestQueueFactory {

    /**
     * Creates the default implementation of {@link com.android.volley.RequestQueue}.
     * @param context A {@link android.content.Context} to use for creating the cache dir.
     * @param threadPoolSize Size of RequestQueue's network thread pool.
     * @return A {@link com.android.volley.RequestQueue} instance.
     */
    public static RequestQueue newRequestQueue(Context context, int threadPoolSize) {
        // Responses are cached on disk under cacheDir/volley, which the OS may clear.
        File cacheDir = new File(context.getCacheDir(), "volley");

        HurlStack stack = new HurlStack();
        Network network = new BasicNetwork(stack);
        Cache diskBasedCache = new DiskBasedCache(cacheDir);
        RequestQueue queue = new RequestQueue(diskBasedCache, network, threadPoolSize);


        // The queue is started here, so callers receive it already running and must not start it
        // again.
        queue.start();

        return queue;
    }

    /**
     * Creates a request queue with four threads.
     *
     * @see #newRequestQueue(android.content.Context, int)
     */
    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, 4);
    }
}
