/*
 * Tests ChangeWallpaperWidget. A tap on each placed widget broadcasts the change-wallpaper action
 * to the widget class, and the wallpaper it sets is a picture from the stored folder that fits
 * within twice the screen and keeps its aspect ratio. With an empty folder nothing is set.
 * ShadowWallpaper captures the system wallpaper bitmap, and setUp points the folder preference at
 * a fresh temporary DCIM folder served by MediaStoreProvider.
 */
package com.nordelor.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Looper;

import app.wallpaper.folder.util.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * Native graphics decode and scale real pixels, which the size and ratio checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ChangeWallpaperWidgetTest.ShadowWallpaper.class)
public class ChangeWallpaperWidgetTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Context context;
    private File folder;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The captured bitmap is static and would otherwise carry over, so the empty-folder test
        // could see the other test's wallpaper.
        ShadowWallpaper.system = null;
        folder = temp.newFolder("DCIM");
        // The folder is still empty here, so the empty-folder test queries a provider with no
        // rows; the other test serves again after writing its picture.
        Pictures.serve(folder);
        AppUtils.putString(AppUtils.getPreferences(context), "pref_current_folder_path", folder.getPath());
    }

    /**
     * Keeps the system wallpaper that is set; Robolectric's own shadow of WallpaperManager does not
     * load on SDK 35.
     */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaper {
        static Bitmap system;

        @Implementation
        protected int setStream(InputStream stream, Rect crop, boolean allowBackup, int which) {
            // Only the system-wallpaper call is recorded; a lock-screen call leaves system as it
            // was.
            if (which == WallpaperManager.FLAG_SYSTEM) {
                system = BitmapFactory.decodeStream(stream);
            }
            return 1;
        }
    }

    private static Bitmap wallpaper() {
        return ShadowWallpaper.system;
    }

    @Test
    public void eachWidgetsTapSetsAPictureOfTheFolderAtMostTwiceTheScreen() throws Exception {
        // The result must keep this 2:3 ratio exactly, since w * 3 == h * 2 is checked below: for
        // example, 640 by 960 passes and 640 by 940 fails.
        Pictures.write(folder, "big.png", 2000, 3000, 0x336699, 1000);
        // The provider reads the files only when serve is called, so the new picture needs a fresh
        // one.
        Pictures.serve(folder);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // Places two widgets with the real layout, so each id has its own view to click.
        int[] ids = widgets.createWidgets(ChangeWallpaperWidget.class, R.layout.change_wallpaper_widget_layout, 2);

        for (int id : ids) {
            widgets.getViewFor(id).findViewById(R.id.root).performClick();
            // Runs the pending main-looper work so the click's broadcast is sent and handled
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            // The newest broadcast is taken as the one from this tap.
            Intent click = sent.get(sent.size() - 1);
            assertEquals("com.nordelor.wallpaper.action_change_wallpaper", click.getAction());
            assertEquals(ChangeWallpaperWidget.class.getName(), click.getComponent().getClassName());
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Only the wallpaper set by the last handled tap is left to check.
        Bitmap set = wallpaper();
        assertTrue(set.getWidth() <= 2 * screenWidth && set.getHeight() <= 2 * screenHeight);
        assertEquals(set.getWidth() * 3, set.getHeight() * 2);
    }

    @Test
    public void withNoPictureInTheFolderTheWallpaperStays() {
        // onReceive is called directly with no widget placed; with no picture in the folder,
        // setStream is never reached and system stays null.
        new ChangeWallpaperWidget().onReceive(context, new Intent("com.nordelor.wallpaper.action_change_wallpaper"));
        assertNull(wallpaper());
    }
}
