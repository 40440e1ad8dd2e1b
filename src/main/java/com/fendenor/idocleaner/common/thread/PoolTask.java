/*
 * Wraps a Runnable with a priority and an enqueue time so that ThreadPool's PriorityBlockingQueue
 * can order waiting tasks. compare puts the lower priority number first, so PRIORITY_UI (4) runs
 * before PRIORITY_BKG (5) and PRIORITY_LOW (6). Equal priorities run in enqueue order. run lowers
 * the worker thread to background priority, runs the task and then clears the reference to it.
 */
package com.fendenor.idocleaner.common.thread;

import android.os.SystemClock;

public class PoolTask implements Comparable, Runnable {
    private static final String TAG = "ThreadPoolTask";

    public static final int PRIORITY_UI = 4;

    public static final int PRIORITY_BKG = 5;

    public static final int PRIORITY_LOW = 6;

    private static final long TIMEOUT_MS = 5000;

    /**
     * Stays PRIORITY_BKG when the two-argument constructor is used.
     */
    private int priority = PRIORITY_BKG;

    private Runnable task;

    /**
     * Set by ThreadPool from the millisecond wall clock. Two tasks of equal priority queued in the
     * same millisecond compare as equal, and the queue decides their order.
     */
    private long enqueueTime;

    private String name;

    private boolean isUi;

    @Override
    public int compareTo(Object another) {
        return compare((PoolTask) another);
    }

    public PoolTask(Runnable task, boolean isUi) {
        this.task = task;
        this.isUi = isUi;
        init();
    }

    public PoolTask(Runnable task, boolean isUi, int priority) {
        this.task = task;
        this.priority = priority;
        this.isUi = isUi;
        init();
    }

    private void init() {

    }

    Runnable getTask() {
        return task;
    }

    int getPriority() {
        return priority;
    }

    void setEnqueueTime(long now) {
        enqueueTime = now;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        long start = SystemClock.elapsedRealtime();

        task.run();

        long span = SystemClock.elapsedRealtime() - start;

        task = null;
    }

    // Orders by priority value first, then by enqueue time.
    public int compare(PoolTask another) {
        int ret;
        // Example: a UI task (4) queued at 2000 ms sorts before a background task (5) queued at
        // 1000 ms, because priority is compared before time.
        if (priority < another.priority) {
            ret = -1;
        } else if (priority > another.priority) {
            ret = 1;
        } else {
            if (enqueueTime < another.enqueueTime) {
                ret = -1;
            } else if (enqueueTime > another.enqueueTime) {
                ret = 1;
            } else {
                ret = 0;
            }
        }
        return ret;
    }
}
