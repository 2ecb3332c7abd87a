/*
 * Test helper that writes solid-colour PNG files with a chosen modification time and serves a
 * folder's pictures through MediaStoreProvider. The provider reads the files only when serve is
 * called, so pictures must be written first, and serve must be called again after more are added.
 */
package com.nordelor.wallpaper;

import android.provider.MediaStore;

import app.media.stub.MediaStoreProvider;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Picture files for the tests, served through the media-store stand-in. */
public final class Pictures {

    /** Writes a solid w x h PNG, added at the given second. */
    public static File write(File dir, String name, int w, int h, int rgb, long second) throws IOException {
        dir.mkdirs();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        // Takes milliseconds; MediaStoreProvider divides by 1000 again, so date_added comes out as
        // second, e.g. 3000 becomes 3000000 ms and back to 3000.
        file.setLastModified(second * 1000);
        return file;
    }

    /** Registers the media-store stand-in under "media", serving the pictures below dir. */
    public static MediaStoreProvider serve(File dir) {
        // Each call creates a new provider with its own empty database for the authority, so rows
        // from an earlier call are not kept.
        MediaStoreProvider provider = Robolectric.setupContentProvider(MediaStoreProvider.class,
                MediaStore.AUTHORITY);
        provider.addFolder(dir);
        return provider;
    }
}
