/*
 * Process-wide pair of executors: a UI pool and a background pool, each with an unbounded
 * PriorityBlockingQueue so that waiting PoolTasks run in PoolTask order. Each execute method wraps
 * the Runnable in a PoolTask, stamps the current time and submits it. The variants without a
 * priority leave the task at PRIORITY_BKG. The singleton is built lazily through Holder the first
 * time getInstance is called.
 */
package com.fendenor.idocleaner.common.thread;

import com.fendenor.idocleaner.util.Logger;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool {
    private static final String TAG = "IWanThreadPool";

    public static ThreadPool getInstance() {
        return ThreadPool.Holder.INSTANCE;
    }

    private ThreadPoolExecutor uiPool;
    private ThreadPoolExecutor bkgPool;

    private ThreadPool() {
        int coreSize = calcCoreSize();
        // Core and maximum sizes match, and with an unbounded queue the pool never grows past the
        // core size: extra tasks wait in the queue. The one-second keep-alive only applies to
        // threads above the core size. Example: 8 processors give 4 UI threads, and 2 or 3 give 2.
        uiPool = new ThreadPoolExecutor(coreSize, coreSize, 1L,
                TimeUnit.SECONDS, new PriorityBlockingQueue(),
                new NamedThreadFactory(true));

        bkgPool = new ThreadPoolExecutor(2, 2, 1L,
                TimeUnit.SECONDS, new PriorityBlockingQueue(),
                new NamedThreadFactory(false));
    }

    private int calcCoreSize() {
        int num = Runtime.getRuntime().availableProcessors();
        return Math.max(2, num / 2);
    }

    /**
     * Raises both pools to at least 4 threads. Example: 8 processors give 4 each, 16 give 8. The
     * new size is never below the size set in the constructor, so raising the maximum first keeps
     * core from ever exceeding it.
     */
    public void resize() {
        int num = Runtime.getRuntime().availableProcessors();
        int size = Math.max(4, num / 2);

        uiPool.setMaximumPoolSize(size);
        uiPool.setCorePoolSize(size);

        int bkgSize = Math.max(4, num / 2);
        bkgPool.setMaximumPoolSize(bkgSize);
        bkgPool.setCorePoolSize(bkgSize);
    }

    public void execute(Runnable cmd) {
        // Marked as a UI task but given the default PRIORITY_BKG. Use the priority overload to
        // place it ahead of other work.
        PoolTask task = new PoolTask(cmd, true);
        task.setEnqueueTime(System.currentTimeMillis());
        uiPool.execute(task);
    }

    public void execute(Runnable cmd, int priority) {
        PoolTask task = new PoolTask(cmd, true, priority);
        task.setEnqueueTime(System.currentTimeMillis());
        uiPool.execute(task);
    }

    public void executeBkg(Runnable cmd) {
        PoolTask task = new PoolTask(cmd, false);
        task.setEnqueueTime(System.currentTimeMillis());
        bkgPool.execute(task);
    }

    public void executeBkg(Runnable cmd, int priority) {
        PoolTask task = new PoolTask(cmd, false, priority);
        task.setEnqueueTime(System.currentTimeMillis());
        bkgPool.execute(task);
    }

    public void logStats(String prefix) {
        Logger.log(TAG,
                prefix +
                        "-UiTaskPool, " + "PoolCoreSize: "
                        + uiPool.getCorePoolSize()
                        + ", ActiveThreadCount: "
                        + uiPool.getActiveCount() + ", CompletedTaskCount: "
                        + uiPool.getCompletedTaskCount()
                        + ", CurPoolSize:"
                        + uiPool.getPoolSize() + ", ScheduledTaskCount: "
                        + uiPool.getTaskCount() + ", QueueSize: " + uiPool.getQueue().size()
        );

        Logger.log(TAG,
                  prefix +
                        "-BkgTaskPool, " + "PoolCoreSize: "
                        + bkgPool.getCorePoolSize()
                        + ", ActiveThreadCount: "
                        + bkgPool.getActiveCount() + ", CompletedTaskCount: "
                        + bkgPool.getCompletedTaskCount()
                        + ", CurPoolSize:"
                        + bkgPool.getPoolSize() + ", ScheduledTaskCount: "
                        + bkgPool.getTaskCount() + ", QueueSize: " + bkgPool.getQueue().size()
        );
    }

    /**
     * Counts only threads running a task right now, so it can return false while tasks still wait
     * in a queue.
     */
    public boolean isBusy() {
        return (uiPool.getActiveCount() > 0 || bkgPool.getActiveCount() > 0);
    }

    private static class Holder {
        public static final ThreadPool INSTANCE = new ThreadPool();
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private AtomicInteger counter = new AtomicInteger(1);

        private boolean isUi;

        public NamedThreadFactory(boolean isUi) {
            this.isUi = isUi;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Each factory has its own counter, so each pool numbers its threads from 1
            // separately.
            return isUi ? new Thread(r, "IWanUiThreadPool#" + counter.getAndIncrement()) :
                    new Thread(r, "IWanBkgThreadPool#" + counter.getAndIncrement());
        }
    }
}
