/*
 * Lazily creates one shared three-thread pool and hands the same instance to every caller.
 */
package com.telmetix.aygsjb.utils.threadPool;

/**
 * 全应用共用的线程池
 */
public class ThreadPoolProxyFactory {

    private static ThreadPoolProxy normalThreadPoolProxy;

    /**
     * 普通任务用的线程池（3 个线程）
     */
    public static synchronized ThreadPoolProxy getNormalThreadPoolProxy() {
        // Because the method is synchronized, two concurrent first calls cannot both see null and
        // build two pools.
        if (normalThreadPoolProxy == null) {
            normalThreadPoolProxy = new ThreadPoolProxy(3);
        }
        return normalThreadPoolProxy;
    }
}
