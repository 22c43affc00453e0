/*
 * Runs background work on a shared pool of four daemon threads, so queued tasks never keep the
 * process alive. A task's exception is printed and swallowed instead of ending its worker thread.
 */
package com.elritec.app.utility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtility {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "app-pool");
        thread.setDaemon(true);
        return thread;
    });

    //在线程池中执行任务
    public static void runOnThreadPool(Runnable runnable) {
        POOL.execute(() -> {
            try {
                runnable.run();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }
}
