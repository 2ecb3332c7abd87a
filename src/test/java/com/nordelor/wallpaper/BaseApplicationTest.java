/*
 * Tests BaseApplication.onCreate against the SDK's static state. The first call sets d_2.d, leaves
 * one entry in d_2.a, logs the start of module 1004 and stores the app id, a later call only logs,
 * and a throwing module does not keep later ones from running. setUp resets those static fields
 * because they outlive a test in the same JVM, and logged matches messages Robolectric captured
 * under the CrashReport tag.
 */
package com.nordelor.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import b.e.a.b_2;
import b.e.a.c_2;
import b.e.a.d_2;
import b.e.a.f.h0;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    private BaseApplication app;

    /** Clears what an earlier start in this JVM left in the SDK's static state. */
    @Before
    public void setUp() {
        // Robolectric creates the manifest's application class, so this cast holds.
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        d_2.d = false;
        d_2.a.clear();
        d_2.c = null;
        h0.a = null;
        b.e.a.f.m0.j = null;
        b.e.a.e.c.b.b_2.f = null;
        b.e.a.e.b.d_2.a = false;
        b.e.a.e.c.a.b_2.d(app).y = null;
        // Cleared last, so each test's log checks see only what its own onCreate wrote.
        ShadowLog.clear();
    }

    /**
     * Compares the whole message, so a longer message that merely contains the text does not
     * count.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashReport")) {
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records that b was called, which is all the throwing-module test needs to know that a later
     * module ran.
     */
    static class RecordingModule extends c_2 {
        boolean started;

        @Override
        public void b(Context context, boolean isBeta, Object strategy) {
            started = true;
        }
    }

    @Test
    public void theFirstStartSetsTheSdkUpOnce() throws Exception {
        app.onCreate();
        assertTrue(d_2.d);
        assertEquals(1, d_2.a.size());
        assertSame(b_2.f_3, d_2.a.get(0));
        assertTrue(logged("[init] crash module 1004 started"));
        assertEquals("YOUR_BUGLY_APP_ID", b.e.a.e.c.a.b_2.d(app).y);
        assertEquals("YOUR_BUGLY_APP_ID", b.e.a.e.c.a.b_2.d(app).values.get("APP_ID"));
        assertTrue(b.e.a.e.b.d_2.a);
        // This message only appears some time after onCreate returns, so the test polls every 25
        // ms, up to 200 tries (about 5 seconds), before the final assert.
        for (int tries = 0; tries < 200 && !logged("[task] first task run, nothing sent"); tries++) {
            Thread.sleep(25);
        }
        assertTrue(logged("[task] first task run, nothing sent"));
    }

    @Test
    public void anotherStartOnlyLogs() {
        app.onCreate();
        h0 module = d_2.c;
        // Clearing between the calls lets the final assertFalse prove the second onCreate did not
        // log the start message again.
        ShadowLog.clear();
        app.onCreate();
        assertTrue(logged("[init] initial Multi-times, ignore this."));
        assertSame(module, d_2.c);
        assertEquals(1, d_2.a.size());
        assertFalse(logged("[init] crash module 1004 started"));
    }

    @Test
    public void aModuleThatThrowsDoesNotStopTheOnesAfterIt() {
        // The throwing module is registered ahead of the recording one; onCreate must still reach
        // the recording module and the start log.
        d_2.a(new c_2() {
            @Override
            public void b(Context context, boolean isBeta, Object strategy) {
                throw new IllegalStateException("broken module");
            }
        });
        RecordingModule after = new RecordingModule();
        d_2.a(after);
        app.onCreate();
        assertTrue(after.started);
        assertTrue(logged("[init] crash module 1004 started"));
    }
}
