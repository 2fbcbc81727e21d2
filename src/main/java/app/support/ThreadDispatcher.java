/*
 * Singleton that creates a main-looper Handler and a cached thread pool on first use. Every run
 * method calls init first, so no separate setup call is required. execute and runTaskInThread
 * simply forward to runOnWorker.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread or on a pool of worker threads.
 */
public class ThreadDispatcher {

    public static final ThreadDispatcher instance = new ThreadDispatcher();

    public Handler mainHandler;
    public ExecutorService workers;

    public static ThreadDispatcher getInstance() {
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls create only one handler and one pool; later
     * calls find both set and do nothing.
     */
    public synchronized void init() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        if (workers == null) {
            // A cached pool reuses idle threads and creates new ones without a bound when all are
            // busy.
            workers = Executors.newCachedThreadPool();
        }
    }

    public void runOnMain(Runnable runnable) {
        init();
        mainHandler.post(runnable);
    }

    public void runOnWorker(Runnable runnable) {
        init();
        workers.execute(runnable);
    }

    public void execute(Runnable runnable) {
        runOnWorker(runnable);
    }

    public void runTaskInThread(Runnable runnable) {
        runOnWorker(runnable);
    }
}
