/*
 * Click handler that writes the activity's current storagePath to shared preferences under
 * pref_current_folder_path and then starts PhotoActivity. The path is stored before the screen
 * switch begins.
 */
package app.folder;

import android.view.View;

import app.wallpaper.folder.util.AppUtils;

import com.nordelor.wallpaper.MainActivity;
import com.nordelor.wallpaper.phototable.PhotoActivity;

public class BrowseClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public BrowseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // update current folder path 更新当前文件目录
        String path = activity.storagePath;
        AppUtils.putString(AppUtils.getPreferences(activity),
                "pref_current_folder_path",
                path);
        // change to photo activity 切换成图片
        PhotoActivity.start(activity);
    }
}
