/*
 * RecyclerView adapter that shows one row per Folder, with its name, path, image count and a
 * thumbnail of its first image. selectedPath starts from AppUtils.getFolderPath, and the row whose
 * path matches it has its selection mask set. Each bind attaches a FolderClickListener, which
 * writes the tapped folder's path back into selectedPath and rebinds every row.
 */
package app.folder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.wallpaper.folder.util.AppUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.nordelor.wallpaper.R;
import com.nordelor.wallpaper.entry.Image;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Folder> folders;
    /**
     * Null until assigned from outside. When it is set, FolderClickListener casts it to
     * MainFolderListener, so it must be that type.
     */
    public FolderListener listener;
    public String selectedPath;

    public FolderAdapter(Context context, ArrayList<Folder> folders) {
        this.context = context;
        this.folders = folders;
        selectedPath = AppUtils.getFolderPath(context);
    }

    /**
     * Declares no methods; it only marks the object that FolderClickListener casts to reach the
     * activity.
     */
    public interface FolderListener {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_folder_item, null, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FolderViewHolder folderHolder = (FolderViewHolder) holder;
        Folder folder = folders.get(position);
        // The list must hold at least one image, because the thumbnail loads from images.get(0),
        // which throws on an empty list.
        ArrayList<Image> images = folder.images;

        folderHolder.nameText.setText(folder.name);
        folderHolder.pathText.setText(
                context.getResources().getString(R.string.folder_path, folder.path));
        folderHolder.countText.setText(context.getResources()
                .getString(R.string.folder_image_numbers, images.size()));

        // load image to thumbnail 加载图片到缩略图
        Glide.with(context).asBitmap().load(images.get(0).path).into(folderHolder.thumbnail);

        // TextUtils.equals compares null-safely, so only the row whose path equals selectedPath
        // shows as selected.
        folderHolder.selectionMask.setSelected(TextUtils.equals(selectedPath, folder.path));
        // A new listener is made on each bind, so it captures the folder now at this position and
        // not the one a recycled holder showed before.
        folderHolder.itemView.setOnClickListener(new FolderClickListener(this, folder));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView nameText;
        public TextView pathText;
        public TextView countText;
        public View selectionMask;

        public FolderViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_image);
            selectionMask = view.findViewById(R.id.iv_mask);
            nameText = view.findViewById(R.id.tv_name);
            pathText = view.findViewById(R.id.tv_path);
            countText = view.findViewById(R.id.tv_numbers);
        }
    }
}
