/*
 * Wraps a MainActivity as a MediaUtils.Callback; RefreshTask reads its activity to refresh the
 * adapter.
 */
package app.folder;

import com.nordelor.wallpaper.MainActivity;

import app.media.MediaUtils;

public class MainActivityRef implements MediaUtils.Callback {

    public final MainActivity activity;

    public MainActivityRef(MainActivity activity) {
        this.activity = activity;
    }
}
