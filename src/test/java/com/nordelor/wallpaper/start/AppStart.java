/*
 * Drives a single launch. It grants storage, serves the pictures below the given folder, and
 * builds MainActivity. It then idles the main looper and lays out the decor view in a loop until
 * every row has a thumbnail or 30 seconds pass, and afterwards prints each row's name, path and
 * count texts and draws the decor view into a PNG. layout and shown are the helpers for that wait
 * loop.
 */
package com.nordelor.wallpaper.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.stub.MediaStoreProvider;

import com.nordelor.wallpaper.MainActivity;
import com.nordelor.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does, under Robolectric: BaseApplication, then the launcher activity
 * with the storage permission granted, on the pictures of the folder named by -Dpictures. Prints
 * the folder rows and writes a screenshot to target/start-screen.png. Not part of the tests:
 * mvn test -Pstart -Dpictures=DIR
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Without -Dpictures the current directory is scanned.
        File pictures = new File(System.getProperty("pictures", "."));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // "media" is the same authority as MediaStore.AUTHORITY, the one the app's queries go to.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").addFolder(pictures);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        RecyclerView list = activity.recyclerView;
        long deadline = System.currentTimeMillis() + 30000;
        // With no pictures, shown stays false, so the loop waits the full 30 seconds, then prints
        // no rows and still writes the screenshot.
        while (!shown(list) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Lays out by hand each round so the list creates views for newly loaded items and the
            // decor view has a size for the bitmap.
            layout(screen);
        }

        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.tv_name)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_path)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_numbers)).getText());
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png");
        // FileOutputStream needs the target directory to exist already; it does not create it.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void layout(View screen) {
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        // EXACTLY specs force the decor view to the full display size that the qualifiers define.
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
    }

    /** Whether the list shows its rows, each with its thumbnail. */
    private static boolean shown(RecyclerView list) {
        // An empty adapter, or items that have no views yet, count as not shown.
        if (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row whose thumbnail has no drawable yet keeps the loop waiting.
            if (((ImageView) list.getChildAt(i).findViewById(R.id.iv_image)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
