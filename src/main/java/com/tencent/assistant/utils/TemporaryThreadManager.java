/*
 * Runs fire-and-forget jobs on one pool shared by the whole process.
 */
package com.tencent.assistant.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs short background jobs on a shared pool of daemon threads.
 */
public class TemporaryThreadManager {
    private static final TemporaryThreadManager instance = new TemporaryThreadManager();
    /**
     * A cached pool reuses idle threads and makes new ones, with no limit, when all are busy, so
     * every job starts at once.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "temporary");
            // Daemon threads do not keep the JVM alive, so a running job can be cut off when the
            // process exits.
            t.setDaemon(true);
            return t;
        }
    });

    public static TemporaryThreadManager get() {
        return instance;
    }

    public void start(Runnable task) {
        pool.execute(task);
    }
}
