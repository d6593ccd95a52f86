package com.tools.cache.db.asy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务队列: runs the enqueued tasks one after another off the main thread.
 */
public class Dispatch {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public void enqueue(Runnable task) {
        EXECUTOR.execute(task);
    }
}
