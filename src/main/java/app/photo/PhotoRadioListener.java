/*
 * Rebuilds the photo preview whenever a radio button in the group is checked, by calling
 * PhotoActivity's static refreshPreview with the stored activity.
 */
package app.photo;

import android.widget.RadioGroup;

import com.nordelor.wallpaper.phototable.PhotoActivity;

public class PhotoRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final PhotoActivity activity;

    public PhotoRadioListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        PhotoActivity.refreshPreview(activity);
    }
}
