/*
 * Runs two app classes under Robolectric: AboutActivity opens with nothing added to its content
 * view and stays open, and BaseSurfaceView keeps its last frame delay when given a non-positive
 * rate and starts a worker thread on surfaceCreated that ends after surfaceDestroyed.
 */
package com.nordelor.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void aboutActivityOpensWithAnEmptyWindow() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(0, content.getChildCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void baseSurfaceViewTakesWholeMillisecondsAndRunsWhileItsSurfaceLives() throws Exception {
        BaseSurfaceView view = new BaseSurfaceView(RuntimeEnvironment.getApplication());
        view.setFrame(7);
        // 1000 / 7 is 142.857 ms, and the delay keeps only the whole 142.
        assertEquals(142, view.frameDelay);
        view.setFrame(0);
        // Zero and a negative rate must leave the delay from the valid call unchanged.
        view.setFrame(-5);
        assertEquals(142, view.frameDelay);

        long start = System.currentTimeMillis();
        // The lock is held from before surfaceCreated, so the worker's wake-up can only come once
        // wait has released it; otherwise wait would run the full 10 seconds and the elapsed-time
        // check below fails.
        synchronized (view.lock) {
            view.surfaceCreated(view.holder);
            assertTrue(view.running);
            // the worker thread wakes a waiter as soon as it runs
            view.lock.wait(10000);
        }
        assertTrue(System.currentTimeMillis() - start < 10000);
        Thread worker = null;
        // Finds the worker as any live thread with a BaseSurfaceView frame on its stack; if none
        // matches, worker stays null and the join throws.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().equals(BaseSurfaceView.class.getName())) {
                    worker = thread.getKey();
                }
            }
        }
        view.surfaceDestroyed(view.holder);
        assertFalse(view.running);
        // the worker ends with its surface
        worker.join(1000);
        assertFalse(worker.isAlive());
    }
}
