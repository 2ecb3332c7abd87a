/*
 * Static helpers shared by the settings screen and the renderer. Most of them read one key from
 * the default SharedPreferences and supply a default when the key is absent, so a fresh install
 * behaves the same as stored defaults. The rest handle resources and pictures: reading a raw
 * resource as UTF-8 text, uploading a bitmap into an OpenGL ES 2.0 texture, and decoding a file
 * sampled down to a size bound. decodeBitmap reads the picture's bounds first and then its pixels.
 * loadTexture must run on a thread that holds a current GL context.
 */
package app.wallpaper.folder.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's helpers: its settings, raw text, textures and sampled pictures.
 */
public class AppUtils {

    /** The app's settings. */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Stores a string setting. */
    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** The chosen folder; "" is the "All pictures" entry. */
    public static String getFolderPath(Context context) {
        return getPreferences(context).getString("pref_current_folder_path", "");
    }

    /** Whether the storage permissions are granted; always true below M. */
    public static boolean hasStoragePermission(Context context) {
        // Runtime permissions begin at M. Earlier versions grant them at install, and
        // Context.checkSelfPermission does not exist there, so no check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Read and write must both be granted; if either is missing, the result is false.
        return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Taps on photos. */
    public static boolean isClickEnabled(Context context) {
        return getPreferences(context).getBoolean("pref_photo_click", true);
    }

    /** Dragging photos. */
    public static boolean isDragEnabled(Context context) {
        return getPreferences(context).getBoolean("pref_photo_drag", true);
    }

    /** The white border around photos. */
    public static boolean isBorderEnabled(Context context) {
        return getPreferences(context).getBoolean("pref_photo_border", true);
    }

    /** The background type, "color" or "image". */
    public static String getBackgroundType(Context context) {
        return getPreferences(context).getString("pref_background_type", "color");
    }

    /** The background colour. */
    public static int getBackgroundColor(Context context) {
        return getPreferences(context).getInt("pref_background_color", Color.BLACK);
    }

    /** The background picture's path. */
    public static String getBackgroundImage(Context context) {
        // A null default flows into decodeBitmap, which returns null for it.
        return getPreferences(context).getString("pref_background_image", null);
    }

    /** The number of photos on the table. */
    public static int getPhotoCount(Context context) {
        // PhotoActivity shows this value on its seek bar minus 2, so the default of 5 appears as
        // progress 3.
        return getPreferences(context).getInt("pref_photo_numbers", 5);
    }

    /** Frames per second; "unlimited" gives 60, since the renderer divides by it. */
    public static int getFps(Context context) {
        String fps = getPreferences(context).getString("pref_photo_fps", "unlimited");
        // PhotoActivity stores "30", "60", "90", "120" or "unlimited". Any other text that is not
        // a number makes parseInt throw NumberFormatException.
        return "unlimited".equals(fps) ? 60 : Integer.parseInt(fps);
    }

    /** The text of a raw resource. */
    public static String readRawText(Context context, int rawId) {
        // try-with-resources closes the stream on both paths. An IOException yields null, which
        // callers must handle.
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4 KB chunks until read stops returning a positive count, which is -1 at
            // the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding happens only after all bytes are gathered, so a multi-byte UTF-8 character
            // that is split across two chunks still decodes whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Uploads the bitmap as a 2D texture, named in ids (new when null), and returns its id. */
    public static int loadTexture(Bitmap bitmap, int[] ids) {
        // Only a null ids creates a new texture name. Passing an existing array re-uploads into
        // the same texture and keeps its id.
        if (ids == null) {
            ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        // Linear filtering with clamped edges and no mipmaps. Under GLES 2.0 this keeps bitmaps
        // whose sizes are not powers of two complete as textures.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Uploads mip level 0 into whatever texture is bound, so the bind above must come first.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return ids[0];
    }

    /**
     * The picture at path, sampled down by powers of two until it fits in width x height;
     * null for a missing or unreadable file.
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or undecodable file leaves both sizes non-positive, and the method stops here.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = 1;
        // Doubles the sample size until both sampled sides fit. For example, 4000x3000 into
        // 200x200: at 16 the width is 250, still too wide, so the sample becomes 32, giving
        // 125x93.
        while (options.outWidth / options.inSampleSize > width
                || options.outHeight / options.inSampleSize > height) {
            options.inSampleSize *= 2;
        }
        // The second pass decodes the pixels at the chosen sample size. It can still return null.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
