/*
 * Settings screen for the photo table. onCreate copies the stored settings into the switches,
 * radio groups and seek bar. refreshPreview writes them back in one batch and has the embedded
 * PhotoGLSurfaceView's renderer re-read them on its GL thread. The apply button also broadcasts
 * "action_photo_config_change", which the live wallpaper engine listens for. A main-thread Handler
 * shows the preview's frame rate from onResume until onPause, and the GL view is resumed and
 * paused with the activity. Background choice goes either to a media-store image picker, whose
 * path returns through onActivityResult, or to a dialog of named colours.
 */
package com.nordelor.wallpaper.phototable;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.folder.binding.ActivityPhotoBinding;
import app.photo.PhotoRadioListener;
import app.photo.PhotoSeekListener;
import app.wallpaper.folder.util.AppUtils;

import com.nordelor.wallpaper.R;

/**
 * The photo table's settings, with a live preview of the table.
 */
public class PhotoActivity extends AppCompatActivity {

    /**
     * Links the picker launched by chooseColorContainer to its result in onActivityResult.
     */
    public static final int REQUEST_PICK_IMAGE = 2;

    public ActivityPhotoBinding binding;
    public final Handler handler = new Handler();
    /**
     * Shows the preview renderer's fps field every 500 ms by re-posting itself on the Handler,
     * which is bound to the main thread that creates the activity. onResume starts it and onPause
     * removes it; without that removal it would keep posting while the screen is hidden.
     */
    public final Runnable fpsUpdater = new Runnable() {
        @Override
        public void run() {
            binding.fpsView.setText(getString(R.string.fps_value, binding.photoGlSurfaceView.renderer.fps));
            handler.postDelayed(this, 500);
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, PhotoActivity.class));
    }

    /** Stores the settings that the screen shows and has the preview re-read them. */
    public static void refreshPreview(PhotoActivity activity) {
        ActivityPhotoBinding binding = activity.binding;
        String fps;
        // The checked radio id picks the stored string. No match, including -1 for no selection,
        // stores "unlimited", which AppUtils.getFps reads as 60.
        int checkedFps = binding.fpsGroup.getCheckedRadioButtonId();
        if (checkedFps == R.id.fps30) {
            fps = "30";
        } else if (checkedFps == R.id.fps60) {
            fps = "60";
        } else if (checkedFps == R.id.fps90) {
            fps = "90";
        } else if (checkedFps == R.id.fps120) {
            fps = "120";
        } else {
            fps = "unlimited";
        }
        // All settings go into one edit. apply updates the in-memory preferences at once, so the
        // refreshSettings queued below already sees the new values.
        AppUtils.getPreferences(activity).edit()
                .putBoolean("pref_photo_click", binding.enableClickSwitch.isChecked())
                .putBoolean("pref_photo_drag", binding.enableDragSwitch.isChecked())
                .putBoolean("pref_photo_border", binding.enableBorderSwitch.isChecked())
                .putString("pref_background_type", binding.imageRadio.isChecked() ? "image" : "color")
                .putString("pref_photo_fps", fps)
                .putInt("pref_photo_numbers", binding.photoNumbersSeekBar.getProgress() + 2)
                .apply();
        activity.showBackground();
        final PhotoGLSurfaceView preview = binding.photoGlSurfaceView;
        // refreshSettings runs on the GL thread through queueEvent, where the renderer's GL state
        // lives, not on this UI thread.
        preview.queueEvent(new Runnable() {
            @Override
            public void run() {
                preview.renderer.refreshSettings();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo);

        binding.enableClickSwitch.setChecked(AppUtils.isClickEnabled(this));
        binding.enableDragSwitch.setChecked(AppUtils.isDragEnabled(this));
        binding.enableBorderSwitch.setChecked(AppUtils.isBorderEnabled(this));
        // Any stored type other than "image" selects colour.
        binding.backgroundTypeGroup.check("image".equals(AppUtils.getBackgroundType(this)) ? R.id.image : R.id.color);
        // Reverses the mapping in refreshPreview. An unknown or missing value checks
        // fps_unlimited.
        switch (AppUtils.getPreferences(this).getString("pref_photo_fps", "unlimited")) {
            case "30":
                binding.fpsGroup.check(R.id.fps30);
                break;
            case "60":
                binding.fpsGroup.check(R.id.fps60);
                break;
            case "90":
                binding.fpsGroup.check(R.id.fps90);
                break;
            case "120":
                binding.fpsGroup.check(R.id.fps120);
                break;
            default:
                binding.fpsGroup.check(R.id.fps_unlimited);
                break;
        }
        // The listener is attached before setProgress, so that call reaches it whenever the stored
        // count differs from the bar's current value.
        binding.photoNumbersSeekBar.setOnSeekBarChangeListener(new PhotoSeekListener(this));
        binding.photoNumbersSeekBar.setProgress(AppUtils.getPhotoCount(this) - 2);
        binding.photoNumbersView.setText("" + AppUtils.getPhotoCount(this));
        showBackground();

        // The radio listeners are attached only after the initial check calls above, so those
        // calls do not reach PhotoRadioListener.
        binding.backgroundTypeGroup.setOnCheckedChangeListener(new PhotoRadioListener(this));
        binding.fpsGroup.setOnCheckedChangeListener(new PhotoRadioListener(this));
        binding.applyChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates this screen's preview, then notifies the wallpaper engine, which
                // registers a ConfigReceiver for this action.
                refreshPreview(PhotoActivity.this);
                sendBroadcast(new Intent("action_photo_config_change"));
            }
        });
        binding.setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system live-wallpaper chooser, preset to this app's
                // PhotoWallpaperServices.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(PhotoActivity.this, PhotoWallpaperServices.class));
                startActivity(intent);
            }
        });
        binding.arrowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean shown = binding.settingContainer.getVisibility() == View.VISIBLE;
                binding.settingContainer.setVisibility(shown ? View.GONE : View.VISIBLE);
            }
        });
        binding.chooseColorContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same control picks a picture in image mode and a colour otherwise.
                if (binding.imageRadio.isChecked()) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
                } else {
                    chooseColor();
                }
            }
        });
    }

    /** Offers the named colours, and stores the one chosen. */
    public void chooseColor() {
        // The colours are copied into a plain array before the TypedArray is recycled.
        // values[which] relies on background_color_names listing its names in the same order and
        // count as background_colors; a missing colour reads as 0.
        final TypedArray colors = getResources().obtainTypedArray(R.array.background_colors);
        final int[] values = new int[colors.length()];
        for (int k = 0; k < values.length; k++) {
            values[k] = colors.getColor(k, 0);
        }
        colors.recycle();
        new AlertDialog.Builder(this)
                .setTitle(R.string.background)
                .setItems(R.array.background_color_names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.getPreferences(PhotoActivity.this).edit()
                                .putInt("pref_background_color", values[which]).apply();
                        refreshPreview(PhotoActivity.this);
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled pick and a result without a URI.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Asks for the DATA column, a file path, because decodeBitmap and the renderer open the
        // picture by path.
        Cursor cursor = getContentResolver().query(data.getData(),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return;
        }
        // An empty cursor stores nothing. The cursor is closed in both cases.
        if (cursor.moveToFirst()) {
            AppUtils.getPreferences(this).edit().putString("pref_background_image", cursor.getString(0)).apply();
            refreshPreview(this);
        }
        cursor.close();
    }

    /** Shows the background: the picture in image mode, a swatch of the colour otherwise. */
    public void showBackground() {
        // The preview is sampled to fit 200x200. A null path or an unreadable file gives a null
        // bitmap, which clears the view.
        if (binding.imageRadio.isChecked()) {
            binding.backgroundImageView.setImageBitmap(
                    AppUtils.decodeBitmap(AppUtils.getBackgroundImage(this), 200, 200));
        } else {
            binding.backgroundImageView.setImageDrawable(new ColorDrawable(AppUtils.getBackgroundColor(this)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView must follow the activity's lifecycle; this also restarts its render
        // thread.
        binding.photoGlSurfaceView.onResume();
        handler.post(fpsUpdater);
    }

    @Override
    protected void onPause() {
        // Stops the fps updater first, mirroring onResume in reverse order.
        handler.removeCallbacks(fpsUpdater);
        binding.photoGlSurfaceView.onPause();
        super.onPause();
    }
}
