/*
 * Tests the live wallpaper engine. setUp creates the service and its engine and calls onCreate
 * with the engine's own surface holder, and tearDown destroys the engine. A config-change
 * broadcast must make the renderer reload the photo count and colour from preferences, a touch
 * must reach the renderer's touch state, and hiding then showing must move photo start times
 * forward by the time spent hidden.
 */
package com.nordelor.wallpaper.phototable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import app.photo.Particle;
import app.wallpaper.folder.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoWallpaperServicesTest {

    private PhotoWallpaperServices.PhotoEngine engine;

    @Before
    public void setUp() {
        PhotoWallpaperServices service = Robolectric.setupService(PhotoWallpaperServices.class);
        engine = (PhotoWallpaperServices.PhotoEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
    }

    @After
    public void tearDown() {
        engine.onDestroy();
    }

    @Test
    public void theEngineDrawsWithARendererThatTakesChangedSettings() {
        assertNotNull(engine.renderer);
        Context context = RuntimeEnvironment.getApplication();
        AppUtils.getPreferences(context).edit().putInt("pref_photo_numbers", 9)
                .putInt("pref_background_color", 0xFF336699).commit();
        // The broadcast is delivered on the main looper, so the idle below is needed before
        // reading the table.
        context.sendBroadcast(new Intent("action_photo_config_change"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, engine.renderer.table.photoCount);
        assertEquals(0xFF336699, engine.renderer.table.colorValue);
    }

    @Test
    public void aTouchReachesTheRenderer() {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A down event must leave a velocity tracker in the renderer's touch state.
        assertNotNull(engine.renderer.table.touchConfig.velocityTracker);
    }

    @Test
    public void hidingAndShowingPausesAndResumesTheRenderer() throws Exception {
        Particle photo = engine.renderer.table.photos.get(0);
        // Starts at 1000 and stays hidden for at least 50 ms, so on resume the start time must
        // have moved forward by that pause to at least 1050.
        photo.startTime = 1000;
        engine.onVisibilityChanged(false);
        assertTrue(engine.renderer.table.pauseTime > 0);
        Thread.sleep(50);
        engine.onVisibilityChanged(true);
        assertTrue(photo.startTime >= 1050);
    }
}
