/*
 * FolderListener that only carries the MainActivity whose storagePath FolderClickListener updates
 * on a folder click.
 */
package app.folder;

import com.nordelor.wallpaper.MainActivity;

public class MainFolderListener implements FolderAdapter.FolderListener {

    public final MainActivity activity;

    public MainFolderListener(MainActivity activity) {
        this.activity = activity;
    }
}
