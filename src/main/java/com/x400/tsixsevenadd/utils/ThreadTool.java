package com.x400.tsixsevenadd.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where work runs: a new thread, the main thread, or the camera-command threads. Camera commands
 * don't wait for each other: a recording's timer runs as a command for as long as it records, and
 * the command that stops the recording must not wait behind it.
 */
public class ThreadTool {
    private static final ExecutorService deviceExecutor = Executors.newCachedThreadPool();

    public interface ResultTask {
        boolean execute();
    }

    public static void executeTaskWithSubThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public static void executeTaskWithMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Runs a camera command; name and time (when it was asked for) go to the log.
     */
    public static void executeTaskWithDeivce(final String name, final long time, final ResultTask task) {
        deviceExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean done = task.execute();
                LogUtil.d(name + " asked at " + time + " done: " + done);
            }
        });
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
