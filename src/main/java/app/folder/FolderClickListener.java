/*
 * Marks the clicked row's folder as the adapter's selection and rebinds every row so that only its
 * mask stays selected. When a listener is set, it also copies the path into the activity's
 * storagePath.
 */
package app.folder;

import android.view.View;

public class FolderClickListener implements View.OnClickListener {

    public final FolderAdapter adapter;
    public final Folder folder;

    public FolderClickListener(FolderAdapter adapter, Folder folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPath = folder.path;
        adapter.notifyDataSetChanged();

        if (adapter.listener != null) {
            ((MainFolderListener) adapter.listener).activity.storagePath = adapter.selectedPath;
        }
    }
}
