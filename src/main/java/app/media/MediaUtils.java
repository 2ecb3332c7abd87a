/*
 * Finds one random image whose file path starts with a given folder path. It also declares an
 * empty Callback type that MediaLoadTask casts to MainActivityRef.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class MediaUtils {
    /**
     * 随机查询某个文件夹下的一张图片
     * @param context 要查询图片的 Context
     * @param folder 要查询的文件夹完整路径
     * @return 传入的文件夹路径下随机一张图片的完整路径，没有图片时为 null
     */
    public static String findRandomPath(Context context, String folder) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + " like ?", new String[]{folder + "%"},
                " RANDOM() limit 1");
        if (cursor == null) {
            return null;
        }
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
            return path;
        }
        cursor.close();
        return null;
    }

    public interface Callback {}
}
