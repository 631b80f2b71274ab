// Stand-in for Fabric's AsyncTask, under the ProGuard-style names its caller uses: runs the work in the background and delivers the result on the main thread.
package io.fabric.sdk.android.services.concurrency;

import android.os.AsyncTask;

public abstract class a_2<Params, Progress, Result> {
    private final AsyncTask<Params, Progress, Result> task = new AsyncTask<Params, Progress, Result>() {
        @Override
        protected Result doInBackground(Params... params) {
            return b(params);
        }

        @Override
        protected void onPostExecute(Result result) {
            a(result);
        }
    };

    /** The work, run in the background. */
    protected abstract Result b(Params... params);

    /** Receives the work's result on the main thread. */
    protected void a(Result result) {
    }

    /** Starts the work. */
    public final a_2<Params, Progress, Result> d(Params... params) {
        task.execute(params);
        return this;
    }
}
