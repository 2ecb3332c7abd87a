/*
 * Shows the seek bar value in photoNumbersView as progress plus 2, so progress 0 shows 2; touch
 * start and stop do nothing.
 */
package app.photo;

import android.widget.SeekBar;

import com.nordelor.wallpaper.phototable.PhotoActivity;

public class PhotoSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoActivity activity;

    public PhotoSeekListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every change, whether made by the user or by code.
        activity.binding.photoNumbersView.setText("" + (progress + 2));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
