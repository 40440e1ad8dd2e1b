package com.fendenor.idocleaner.common.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolTest {
    /** A task that counts started down, then holds its thread until release opens. */
    private static Runnable hold(final CountDownLatch started, final CountDownLatch release) {
        return new Runnable() {
            public void run() {
                started.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        };
    }

    @Test
    public void runsByPriorityThenEnqueueTimeAndResizes() throws Exception {
        final CountDownLatch started = new CountDownLatch(2);
        final CountDownLatch releaseFirst = new CountDownLatch(1);
        final CountDownLatch releaseSecond = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(4);
        final List<String> order = new CopyOnWriteArrayList<>();
        ThreadPool pool = ThreadPool.getInstance();
        // Both background threads are held, so the tasks below queue up.
        for (CountDownLatch release : Arrays.asList(releaseFirst, releaseSecond)) {
            pool.executeBkg(hold(started, release));
        }
        assertTrue(started.await(5, TimeUnit.SECONDS));
        String[] names = {"low", "bkg1", "ui", "bkg2"};
        int[] priorities = {PoolTask.PRIORITY_LOW, PoolTask.PRIORITY_BKG, PoolTask.PRIORITY_UI, PoolTask.PRIORITY_BKG};
        for (int i = 0; i < names.length; i++) {
            final String name = names[i];
            pool.executeBkg(new Runnable() {
                public void run() {
                    order.add(name);
                    done.countDown();
                }
            }, priorities[i]);
            Thread.sleep(5);
        }
        // One thread drains the queue alone, so the order is the queue's.
        releaseFirst.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        releaseSecond.countDown();
        assertEquals(Arrays.asList("ui", "bkg1", "bkg2", "low"), order);
        // After resize() the background pool runs four tasks at once.
        pool.resize();
        final CountDownLatch four = new CountDownLatch(4);
        for (int i = 0; i < 4; i++) {
            pool.executeBkg(hold(four, four));
        }
        assertTrue(four.await(5, TimeUnit.SECONDS));
    }
}
