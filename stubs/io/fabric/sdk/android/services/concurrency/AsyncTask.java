// Stand-in for Fabric's AsyncTask: runs the work in the background and delivers the result on the main thread.
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> {
    private final android.os.AsyncTask<Params, Progress, Result> task = new android.os.AsyncTask<Params, Progress, Result>() {
        @Override
        protected Result doInBackground(Params... params) {
            return AsyncTask.this.doInBackground(params);
        }

        @Override
        protected void onPostExecute(Result result) {
            AsyncTask.this.onPostExecute(result);
        }
    };

    /** The work, run in the background. */
    protected abstract Result doInBackground(Params... params);

    /** Receives the work's result on the main thread. */
    protected void onPostExecute(Result result) {
    }

    /** Starts the work. */
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        task.execute(params);
        return this;
    }
}
