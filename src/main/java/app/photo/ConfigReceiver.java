/*
 * Reacts to the broadcast action "action_photo_config_change" by asking the engine's renderer to
 * reload its settings, and ignores every other action.
 */
package app.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nordelor.wallpaper.phototable.PhotoWallpaperServices;

public class ConfigReceiver extends BroadcastReceiver{
    public final PhotoWallpaperServices.PhotoEngine engine;
    public ConfigReceiver(PhotoWallpaperServices.PhotoEngine engine) {
        this.engine = engine;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals accepts a null action and simply returns false.
        if (TextUtils.equals("action_photo_config_change",intent.getAction())){
            engine.renderer.refreshSettings();
        }
    }

}
