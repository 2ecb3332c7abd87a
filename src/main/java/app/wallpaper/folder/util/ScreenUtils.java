/*
 * Reads the default display's real size in pixels through WindowManager, including areas such as
 * system bars that getSize would leave out.
 */
package app.wallpaper.folder.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtils {

    /** The screen's real size in pixels. */
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        return point;
    }
}
