/*
 * Runs Runnables on a fixed-size ThreadPoolExecutor with an unbounded queue, so tasks beyond the
 * thread count wait in the queue instead of being rejected.
 */
package com.telmetix.aygsjb.utils.threadPool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池：任务放进队列，由固定数量的后台线程执行
 */
public class ThreadPoolProxy {

    private final ThreadPoolExecutor executor;

    public ThreadPoolProxy(int threadCount) {
        executor = new ThreadPoolExecutor(threadCount, threadCount, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Core threads also exit after 30 idle seconds, so an idle pool holds no threads, and new
        // ones start with the next task.
        executor.allowCoreThreadTimeOut(true);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
