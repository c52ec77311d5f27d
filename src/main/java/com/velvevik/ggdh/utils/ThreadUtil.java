/*
 * Runs work off the main thread on one shared cached pool, which creates threads on demand and
 * reuses idle ones.
 */
package com.velvevik.ggdh.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程
 */
public class ThreadUtil {

    private static final ExecutorService BG_EXECUTOR = Executors.newCachedThreadPool();

    public static void runOnBgThread(Runnable runnable) {
        BG_EXECUTOR.execute(runnable);
    }
}
