/*
 * Tests PhotoActivity's settings screen. It opens from the stored preferences, writes radio and
 * seekbar changes back, and keeps its GL preview in step. Apply broadcasts a config change,
 * set-wallpaper opens the live-wallpaper chooser for PhotoWallpaperServices, the arrow toggles the
 * settings panel, and the background chooser stores either a picked image path or a colour chosen
 * in a dialog. prefs is the preferences object the activity reads, and each test builds a fresh
 * activity through open.
 */
package com.nordelor.wallpaper.phototable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.folder.binding.ActivityPhotoBinding;
import app.wallpaper.folder.util.AppUtils;

import com.nordelor.wallpaper.Pictures;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = AppUtils.getPreferences(RuntimeEnvironment.getApplication());
    }

    private static PhotoActivity open() {
        return Robolectric.buildActivity(PhotoActivity.class).setup().get();
    }

    @Test
    public void opensWithTheStoredSettingsAndShowsThePreviewsFps() {
        // commit writes synchronously, so the values are in place before open reads them.
        prefs.edit().putBoolean("pref_photo_click", false).putBoolean("pref_photo_border", false)
                .putString("pref_background_type", "image").putString("pref_photo_fps", "90")
                .putInt("pref_photo_numbers", 7).commit();
        PhotoActivity activity = open();
        ActivityPhotoBinding binding = activity.binding;
        assertFalse(binding.enableClickSwitch.isChecked());
        assertTrue(binding.enableDragSwitch.isChecked());
        assertFalse(binding.enableBorderSwitch.isChecked());
        assertTrue(binding.imageRadio.isChecked());
        // The stored string "90" selects the fps90 radio button.
        assertEquals(com.nordelor.wallpaper.R.id.fps90, binding.fpsGroup.getCheckedRadioButtonId());
        // The stored count 7 shows as progress 5, so the shown number is progress + 2; the seekbar
        // test checks the same offset, 6 to "8".
        assertEquals(5, binding.photoNumbersSeekBar.getProgress());
        assertEquals("7", binding.photoNumbersView.getText().toString());

        // Sets the renderer's rate directly; the label only changes when the activity's refresh
        // runs, which advancing the main looper by one second allows.
        binding.photoGlSurfaceView.renderer.fps = 42;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("42 fps", binding.fpsView.getText().toString());
    }

    @Test
    public void aRadioChangeStoresTheChoiceAndRefreshesThePreview() throws Exception {
        PhotoActivity activity = open();
        activity.binding.imageRadio.setChecked(true);
        // The preference is written at once, but the preview's table takes the new type later, so
        // the test polls for up to 200 tries of 25 ms.
        assertEquals("image", prefs.getString("pref_background_type", null));
        for (int tries = 0; tries < 200 && !"image".equals(activity.binding.photoGlSurfaceView.renderer.table.backgroundType); tries++) {
            Thread.sleep(25);
        }
        assertEquals("image", activity.binding.photoGlSurfaceView.renderer.table.backgroundType);
    }

    @Test
    public void theSeekbarsTextFollowsItsProgress() {
        PhotoActivity activity = open();
        activity.binding.photoNumbersSeekBar.setProgress(6);
        assertEquals("8", activity.binding.photoNumbersView.getText().toString());
    }

    @Test
    public void applyStoresTheSettingsAndTellsTheWallpaper() {
        PhotoActivity activity = open();
        // The drag switch starts checked with nothing stored, so reading false below with a
        // default of true proves apply wrote it.
        activity.binding.enableDragSwitch.setChecked(false);
        activity.binding.applyChangeButton.performClick();
        assertFalse(prefs.getBoolean("pref_photo_drag", true));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("action_photo_config_change", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void setWallpaperOpensTheLiveWallpaperChooserOnTheService() {
        PhotoActivity activity = open();
        activity.binding.setWallpaperButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The extra holds the component of the wallpaper service, not a class name string.
        ComponentName component = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(PhotoWallpaperServices.class.getName(), component.getClassName());
    }

    @Test
    public void theArrowHidesAndShowsTheSettings() {
        PhotoActivity activity = open();
        activity.binding.arrowContainer.performClick();
        assertEquals(View.GONE, activity.binding.settingContainer.getVisibility());
        activity.binding.arrowContainer.performClick();
        assertEquals(View.VISIBLE, activity.binding.settingContainer.getVisibility());
    }

    @Test
    public void aPickedPictureAndAPickedColourAreStored() throws Exception {
        // The first row inserted into the provider's empty table gets _id 1, which the picked row
        // URI below names.
        File picture = Pictures.write(temp.getRoot(), "table.png", 20, 20, 0x8D6E63, 1000);
        Pictures.serve(temp.getRoot());
        PhotoActivity activity = open();

        // With the image radio checked, the chooser starts a pick activity; with the colour radio
        // it shows a dialog instead.
        activity.binding.imageRadio.setChecked(true);
        activity.binding.chooseColorContainer.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        // Delivers the pick result to the activity, which must resolve the row to its file path
        // before storing it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
        assertEquals(picture.getAbsolutePath(), prefs.getString("pref_background_image", null));

        activity.binding.colorRadio.setChecked(true);
        activity.binding.chooseColorContainer.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks list position 2, whose colour is stored as the opaque value 0xFF8D6E63.
        dialog.getListView().performItemClick(null, 2, 2);
        assertEquals(0xFF8D6E63, prefs.getInt("pref_background_color", 0));
    }
}
