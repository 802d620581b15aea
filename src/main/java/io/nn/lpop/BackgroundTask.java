package io.nn.lpop;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work off the main thread: onPreExecute runs where execute is called, doInBackground on a worker
 * thread, onPostExecute back on the main thread with its result.
 */
public abstract class BackgroundTask<Params, Result> {

    /**
     * A cached pool gives each task an idle or new thread, so tasks run in parallel with no order
     * among them.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract Result doInBackground(Params... params);

    public void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(Params... params) {
        // Runs synchronously on the calling thread before the work is queued.
        onPreExecute();
        EXECUTOR.execute(() -> {
            // If doInBackground throws, onPostExecute is never posted.
            Result result = doInBackground(params);
            MAIN.post(() -> onPostExecute(result));
        });
    }
}
