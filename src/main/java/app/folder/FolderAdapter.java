package app.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.recyclerview.widget.RecyclerView;

import b.b.a.i;
import b.b.a.m.w.c.l;
import b.b.a.m.w.c.q;
import b.b.a.s.j;

import app.folder2.Folder;

import com.nordelor.wallpaper.R;
import com.nordelor.wallpaper.entry.Image;

import java.util.ArrayList;

/**
 * Lists the folders, and at most the rows whose path equals selectedPath show the selection mask.
 */
public class FolderAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Folder> folders;
    public FolderListener listener;
    public String selectedPath;

    public FolderAdapter(Context context, ArrayList<Folder> folders) {
        this.context = context;
        this.folders = folders;
        // The initial selection is read from the context, and rows compare it with folder.path.
        selectedPath = AppCompatDelegateImpl.i.o0(context);
    }

    public interface FolderListener {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with a null parent, so the layout_* attributes on the item's root
        // are not applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_folder_item, null, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FolderViewHolder folderHolder = (FolderViewHolder) holder;
        Folder folder = folders.get(position);
        // Each folder must hold at least one image, because its first image becomes the thumbnail.
        // An empty list throws at get(0).
        ArrayList<Image> images = folder.images;

        folderHolder.nameText.setText(folder.name);
        folderHolder.pathText.setText(
                context.getResources().getString(R.string.folder_path, folder.path));
        folderHolder.countText.setText(context.getResources()
                .getString(R.string.folder_image_numbers, images.size()));

        // load image to thumbnail 加载图片到缩略图
        i requestManager = b.b.a.b_2.d(context);
        b.b.a.h builder = new b.b.a.h(requestManager.b_4, requestManager, Bitmap.class, requestManager.c).a(i.m);
        builder.G = images.get(0).path;
        builder.J = true;
        ImageView imageView = folderHolder.thumbnail;
        j.a();
        AppCompatDelegateImpl.i.j(imageView, "Argument must not be null");
        b.b.a.q.a_2 options;
        // Options that depend on the scale type are chosen only when this condition holds.
        // CENTER_INSIDE and FIT_XY share one pair, the FIT_START/CENTER/END types share another,
        // and other scale types keep builder unchanged.
        if (!b.b.a.q.a_2.e(builder.b_4, 2048) && builder.o && imageView.getScaleType() != null) {
            switch (imageView.getScaleType()) {
                case CENTER_CROP:
                    options = builder.b_5().f(l.c, new b.b.a.m.w.c.i());
                    break;
                case CENTER_INSIDE:
                    options = builder.b_5().f(l.b_4, new b.b.a.m.w.c.j());
                    options.z = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = builder.b_5().f(l.a, new q());
                    options.z = true;
                    break;
                case FIT_XY:
                    options = builder.b_5().f(l.b_4, new b.b.a.m.w.c.j());
                    options.z = true;
                    break;
                default:
                    options = builder;
                    break;
            }
        } else {
            options = builder;
        }
        Class transcodeClass = builder.D;
        b.b.a.q.h.e target;
        // The target type follows the transcode class. Bitmap and any Drawable subtype are
        // handled, and anything else throws.
        if (Bitmap.class.equals(transcodeClass)) {
            target = new b.b.a.q.h.b_2(imageView);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new b.b.a.q.h.d_2(imageView);
        }
        builder.r(target, null, options, b.b.a.s.e.a);

        // TextUtils.equals treats two nulls as equal, so a null selection also marks a folder
        // whose path is null.
        folderHolder.selectionMask.setSelected(TextUtils.equals(selectedPath, folder.path));
        // A new listener is made on every bind, so the listener always refers to the folder now
        // shown in this row.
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

        /**
         * The views are looked up once for each holder and then reused on every bind.
         */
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
