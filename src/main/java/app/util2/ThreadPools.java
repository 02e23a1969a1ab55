/*
 * Creates three shared executors lazily on first use: an unbounded cached pool, a single thread
 * that runs tasks one at a time in order, and a three-thread scheduler. Every entry point
 * synchronizes on the class, so these methods create each executor at most once; none is shut down
 * here.
 */
package app.util2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    public static ExecutorService singleExecutor;
    public static ExecutorService cachedExecutor;
    public static ScheduledExecutorService scheduledExecutor;

    public static synchronized void executeCached(Runnable runnable) {
        if (cachedExecutor == null) {
            cachedExecutor = Executors.newCachedThreadPool();
        }
        cachedExecutor.execute(runnable);
    }

    public static synchronized void executeSingle(Runnable runnable) {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.execute(runnable);
    }

    public static synchronized void schedule(Runnable runnable, int delay) {
        if (scheduledExecutor == null) {
            scheduledExecutor = Executors.newScheduledThreadPool(3);
        }
        // delay is in milliseconds, e.g. 1500 runs the task about 1.5 s later.
        scheduledExecutor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }
}
