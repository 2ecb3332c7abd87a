/*
 * Tests MainActivity's folder list against three PNGs served by MediaStoreProvider, two in DCIM
 * and one in Trips. The list shows an All pictures row followed by one row per folder, and it
 * marks the selected folder. When storage permission is missing the activity asks for it and loads
 * only once it is granted. Tapping a row moves the selection, and confirm stores the folder and
 * opens PhotoActivity. Rows and thumbnails appear asynchronously, so the helpers poll the main
 * looper, and Glide is torn down after each test so its state does not reach the next one.
 */
package com.nordelor.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.folder.FolderAdapter;
import app.wallpaper.folder.util.AppUtils;

import com.bumptech.glide.Glide;
import com.nordelor.wallpaper.phototable.PhotoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * The permission results passed back below carry one entry per permission, in this order.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File dcim;
    private File trips;

    @Before
    public void setUp() throws Exception {
        dcim = temp.newFolder("DCIM");
        trips = temp.newFolder("Trips");
        // The added times (1000, 2000, 3000 s) make new.png the newest, which the All pictures row
        // is expected to list first.
        Pictures.write(dcim, "old.png", 40, 30, 0xFF0000, 1000);
        Pictures.write(trips, "mid.png", 40, 30, 0x00FF00, 2000);
        Pictures.write(dcim, "new.png", 40, 30, 0x0000FF, 3000);
        // Serving the root picks up both subfolders, since MediaStoreProvider scans
        // subdirectories.
        Pictures.serve(temp.getRoot());
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * With granted false nothing is granted, so the activity has to request the permission.
     */
    private MainActivity open(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits until the list shows its rows and, when asked, their thumbnails. */
    private static void waitForRows(MainActivity activity, boolean thumbnails) throws InterruptedException {
        // Gives up after 400 tries of 25 ms (about 10 s) without failing; the caller's asserts
        // then report what is missing.
        for (int tries = 0; tries < 400; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            int shown = activity.recyclerView.getChildCount();
            boolean loaded = shown > 0;
            // When thumbnails are requested, every shown row needs a drawable; otherwise any shown
            // row is enough.
            for (int i = 0; thumbnails && i < shown; i++) {
                loaded &= thumbnail(activity, i).getDrawable() != null;
            }
            if (loaded) {
                return;
            }
            Thread.sleep(25);
        }
    }

    private static View row(MainActivity activity, int index) {
        return activity.recyclerView.getChildAt(index);
    }

    private static ImageView thumbnail(MainActivity activity, int index) {
        return row(activity, index).findViewById(R.id.iv_image);
    }

    private static String text(MainActivity activity, int index, int id) {
        return ((TextView) row(activity, index).findViewById(id)).getText().toString();
    }

    @Test
    public void listsAllPicturesThenEachFolderWithTheStoredOneSelected() throws Exception {
        // Storing DCIM as the current folder should leave its row (index 1) as the only one
        // selected.
        AppUtils.putString(AppUtils.getPreferences(RuntimeEnvironment.getApplication()),
                "pref_current_folder_path", dcim.getPath());
        MainActivity activity = open(true);
        waitForRows(activity, true);

        // Three rows: All pictures plus the two folders.
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals("All pictures", text(activity, 0, R.id.tv_name));
        assertEquals("3 pictures", text(activity, 0, R.id.tv_numbers));
        assertTrue(activity.items.get(0).images.get(0).path.endsWith("new.png"));
        assertEquals("DCIM", text(activity, 1, R.id.tv_name));
        assertEquals("Path: " + dcim.getPath(), text(activity, 1, R.id.tv_path));
        assertEquals("2 pictures", text(activity, 1, R.id.tv_numbers));
        assertEquals("Trips", text(activity, 2, R.id.tv_name));
        // The count text has no singular form, so one picture still reads "1 pictures".
        assertEquals("1 pictures", text(activity, 2, R.id.tv_numbers));
        for (int i = 0; i < 3; i++) {
            assertNotNull(thumbnail(activity, i).getDrawable());
            assertEquals(i == 1, row(activity, i).findViewById(R.id.iv_mask).isSelected());
        }
    }

    @Test
    public void withoutThePermissionItAsksAndLoadsOnlyOnceGranted() throws Exception {
        MainActivity denied = open(false);
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        // The same request code is passed back to onRequestPermissionsResult below.
        assertEquals(1, request.requestCode);
        denied.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Waits a fixed 300 ms and then idles, giving a load that wrongly started time to show up;
        // the list must still be empty.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, denied.adapter.getItemCount());

        // A second activity, still without the permission in the shadow, so only the granted
        // result can start its load.
        MainActivity granted = open(false);
        granted.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitForRows(granted, false);
        assertEquals(3, granted.adapter.getItemCount());
    }

    @Test
    public void tappingARowSelectsItAloneAndConfirmOpensThePhotoScreen() throws Exception {
        MainActivity activity = open(true);
        waitForRows(activity, false);
        // No folder is stored here, so the All pictures row starts selected.
        assertTrue(row(activity, 0).findViewById(R.id.iv_mask).isSelected());

        // Row 2 is Trips, by the order the first test checks.
        row(activity, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(trips.getPath(), activity.storagePath);
        FolderAdapter adapter = activity.adapter;
        assertEquals(trips.getPath(), adapter.selectedPath);
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 2, row(activity, i).findViewById(R.id.iv_mask).isSelected());
        }

        activity.findViewById(R.id.confirm).performClick();
        // Confirm must write the tapped folder to the stored preference, not just keep it in the
        // activity.
        assertEquals(trips.getPath(), AppUtils.getFolderPath(activity));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }
}
