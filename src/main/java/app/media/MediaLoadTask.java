/*
 * Queries MediaStore for every image and builds an "all pictures" folder holding them newest
 * first. It then groups the same images into folders keyed by parent directory path and name. The
 * finished list is appended to the activity's items through the callback, which is cast to
 * MainActivityRef. A RefreshTask is then posted to the activity's handler, so only the view
 * refresh runs on that handler's thread.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.folder.Folder;
import app.folder.MainActivityRef;
import app.folder.RefreshTask;

import com.nordelor.wallpaper.R;
import com.nordelor.wallpaper.entry.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class MediaLoadTask implements Runnable {
    public final Context context;

    /**
     * Must be a MainActivityRef when run executes, because run casts it and any other type throws
     * ClassCastException.
     */
    public final MediaUtils.Callback callback;

    public MediaLoadTask(Context context, MediaUtils.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        ArrayList<Folder> folders = new ArrayList<>();
        final String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID
        };
        // 创建一个cursor查询所有的图片
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, MediaStore.Images.Media.DATE_ADDED);
        ArrayList<Image> images = new ArrayList<>();
        // 数据可能为空，需要判断
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                long addTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                images.add(new Image(path, addTime, name, 1L));
            }
            cursor.close();
        }
        // 查询结果按添加时间升序，倒序后最新添加的在前
        Collections.reverse(images);

        // The combined folder has an empty path, and only non-empty dirs are grouped below, so no
        // image is ever matched into it by the lookup; it always stays first.
        Folder folder = new Folder("", context.getResources().getString(R.string.all_pictures), images);
        folders.add(folder);

        // 判空
        if (!images.isEmpty()) {

            // 遍历 images ，将其路径名解析出来遍历出来
            for (int index = 0, length = images.size(); index < length; index++) {
                // 获取某图片的路径名
                String path = images.get(index).path;
                // 获取某图片的父级文件夹路径
                String dir = null;
                // 获取父级文件夹名字
                String parentName = "";
                String[] names;
                if (!TextUtils.isEmpty(path)) {
                    // Example: /storage/emulated/0/DCIM/a.jpg gives parentName DCIM and dir
                    // /storage/emulated/0/DCIM.
                    names = path.split(File.separator);
                    if (names.length >= 2) {
                        parentName = names[names.length - 2];
                    }
                    int lastIndex = path.lastIndexOf(File.separator);
                    if (lastIndex >= 0) {
                        dir = path.substring(0, lastIndex);
                    } else {
                        // A path with no separator yields an empty dir, which the check below
                        // skips, so such an image appears only in the all-pictures folder.
                        dir = "";
                    }
                }
                if (!TextUtils.isEmpty(dir)) {
                    if (!TextUtils.isEmpty(parentName)) {

                        Folder imagesFolder = null;
                        // 如果文件夹集合为空的情况处理
                        if (folders.isEmpty()) {
                            imagesFolder = new Folder(dir, parentName);
                            folders.add(imagesFolder);
                        } else {
                            boolean exists = false;
                            // 如果文件夹已存在于集合中，获取到这个文件夹
                            for (int k = 0, m = folders.size(); k < m; k++) {
                                Folder existing = folders.get(k);
                                if (dir.equals(existing.path) && parentName.equals(existing.name)) {
                                    exists = true;
                                    imagesFolder = existing;
                                    break;
                                }
                            }
                            // 不存在于集合中
                            if (!exists) {
                                imagesFolder = new Folder(dir, parentName);
                                folders.add(imagesFolder);
                            }
                        }
                        // 将图片添加到相应的文件夹中
                        Image image = images.get(index);
                        if (image != null && !TextUtils.isEmpty(image.path)) {
                            // Folders made with the two-argument constructor start with null
                            // images, so the list is created on the first image added.
                            if (imagesFolder.images == null) {
                                imagesFolder.images = new ArrayList<>();
                                imagesFolder.images.add(image);
                            } else {
                                imagesFolder.images.add(image);
                            }
                        }
                    }
                }

            }
        }
        // 此时已经有了文件夹集合
        // 将集合放入到全局并更新视图
        MainActivityRef ref = (MainActivityRef) callback;
        // Folders are appended before the refresh is posted, so the list is complete by the time
        // the posted task runs.
        ref.activity.items.addAll(folders);
        ref.activity.handler.post(new RefreshTask(ref));
    }
}
