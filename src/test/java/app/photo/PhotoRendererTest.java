/*
 * Robolectric tests of PhotoRenderer on an 800x1200 view with one 400x300 picture and a photo
 * count of 2. A GLUtils shadow keeps a copy of each uploaded bitmap so its pixels can be checked.
 * Time is simulated by moving each started photo's startTime back and drawing a frame. The tests
 * follow the photo states seen here: 0 fly-in, 1 settled, 2 fade, 3 flung, 4 enlarging, 5
 * shrinking, 6 dragging. They also cover taps, drags, setting refresh under the list's lock,
 * z-order and pause shifting.
 */
package app.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLUtils;
import android.view.MotionEvent;

import app.wallpaper.folder.util.AppUtils;

import com.nordelor.wallpaper.Pictures;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.Comparator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoRendererTest.ShadowTextureUpload.class)
public class PhotoRendererTest {

    /** Keeps the last bitmap uploaded as a texture. */
    @Implements(GLUtils.class)
    public static class ShadowTextureUpload {
        static Bitmap uploaded;

        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            // Copies the bitmap because the renderer may recycle or reuse it after the upload.
            uploaded = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        File folder = temp.newFolder("DCIM");
        // The picture lies in a temporary DCIM folder, and the folder setting points there so the
        // renderer loads from it.
        Pictures.write(folder, "red.png", 400, 300, 0xFF0000, 1000);
        Pictures.serve(folder);
        prefs = AppUtils.getPreferences(context);
        prefs.edit().putString("pref_current_folder_path", folder.getPath())
                .putInt("pref_photo_numbers", 2).commit();
    }

    private PhotoRenderer start() {
        PhotoRenderer renderer = new PhotoRenderer(context);
        // Runs the renderer's surface callbacks in the order GLSurfaceView would, then draws one
        // frame so photos are loaded and the first one starts.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 800, 1200);
        renderer.onDrawFrame(null);
        return renderer;
    }

    /** Lets ms pass for the photos' animations, then draws a frame. */
    private static void age(PhotoRenderer renderer, long ms) {
        for (Particle photo : renderer.table.photos) {
            // A startTime of 0 marks a photo that has not started, so it stays 0; the resume test
            // asserts the same for a waiting photo.
            if (photo.startTime != 0) {
                photo.startTime -= ms;
            }
        }
        renderer.onDrawFrame(null);
    }

    /** Draws until the first photo has flown in and settled. */
    private static Particle settled(PhotoRenderer renderer) {
        Particle photo = renderer.table.photos.get(0);
        // Two frames 2600 ms apart, each more than the 2500 ms fly-in, with a 0 ms frame between
        // them. This is the sequence after which the first photo is asserted to be in stage 1 with
        // isDone set.
        age(renderer, 2600);
        age(renderer, 0);
        age(renderer, 2600);
        assertTrue(photo.isStage1() && photo.isDone);
        return photo;
    }

    private static boolean touch(PhotoRenderer renderer, int action, float x, float y) {
        return renderer.handleTouch(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void photosLoadFittedFlyInSettleThenTheFirstHalfFadesAndIsRecycled() {
        PhotoRenderer renderer = start();
        Particle first = renderer.table.photos.get(0);
        Particle second = renderer.table.photos.get(1);
        // 400x300 fitted into 800x1200, with a white border
        assertEquals(0, first.state);
        // 400x300 scales by 2 to fill the 800 width (the height would allow 4), giving 800x600.
        assertEquals(800, first.baseWidth);
        assertEquals(600, first.baseHeight);
        // The corner pixel is the white border, and the centre (400, 300) is the red picture.
        assertEquals(Color.WHITE, ShadowTextureUpload.uploaded.getPixel(2, 2));
        assertEquals(Color.RED, ShadowTextureUpload.uploaded.getPixel(400, 300));
        assertTrue(second.isStageNone());

        settled(renderer);
        age(renderer, 0);
        assertEquals(0, second.state);
        age(renderer, 2600);
        age(renderer, 0);
        assertEquals(1, second.state);
        // The second photo starts only once the first has settled, then flies in and settles for
        // 20 s.
        assertEquals(20 * 1000, second.duration);

        age(renderer, 20100);
        age(renderer, 0);
        // After 20100 ms, the first photo fades (state 2). After 1100 ms more it ends with no
        // stage and finished. The next frame restarts it at state 0 and moves it to index 1,
        // behind the second photo.
        assertEquals(2, first.state);
        age(renderer, 0);
        age(renderer, 1100);
        age(renderer, 0);
        assertTrue(first.isStageNone() && first.finished);
        age(renderer, 0);
        assertEquals(0, first.state);
        assertEquals(1, renderer.table.photos.indexOf(first));
    }

    @Test
    public void withoutTheBorderThePhotoIsDrawnToItsEdge() {
        prefs.edit().putBoolean("pref_photo_border", false).commit();
        start();
        assertEquals(Color.RED, ShadowTextureUpload.uploaded.getPixel(2, 2));
    }

    @Test
    public void aTapEnlargesASettledPhotoAndASecondTapShrinksIt() {
        PhotoRenderer renderer = start();
        Particle photo = settled(renderer);
        float x = photo.centerX;
        float y = photo.centerY;

        assertTrue(touch(renderer, MotionEvent.ACTION_DOWN, x, y));
        touch(renderer, MotionEvent.ACTION_UP, x, y);
        assertEquals(4, photo.state);
        // An enlarged photo aims at the view's centre, 800 / 2 = 400.
        assertEquals(400f, photo.targetX, 0.01f);

        assertTrue(touch(renderer, MotionEvent.ACTION_DOWN, x, y));
        touch(renderer, MotionEvent.ACTION_UP, x, y);
        assertEquals(5, photo.state);
    }

    @Test
    public void theDimmingMaskOnAColourBackgroundCoversTheWholeView() {
        PhotoRenderState table = start().table;
        assertTrue(table.isColorMode);
        // Rebuilds the quad and projection at the view size. Each of the 4 vertices, 3 floats
        // apiece, must map to clip x = ±1 with its y unchanged, so the mask spans the full width
        // and height.
        table.updateVertexBuffer(table.viewWidth, table.viewHeight);
        table.updateProjection(table.viewWidth, table.viewHeight);
        float[] corner = new float[4];
        for (int i = 0; i < 12; i += 3) {
            float[] vertex = {table.vertices[i], table.vertices[i + 1], 0, 1};
            android.opengl.Matrix.multiplyMV(corner, 0, table.mvpMatrix, 0, vertex, 0);
            assertEquals(Math.signum(vertex[0]), corner[0] / corner[3], 0.001f);
            assertEquals(vertex[1], corner[1] / corner[3], 0.001f);
        }
    }

    @Test
    public void withTapsOffATapIsNotTaken() {
        prefs.edit().putBoolean("pref_photo_click", false).commit();
        PhotoRenderer renderer = start();
        Particle photo = settled(renderer);
        touch(renderer, MotionEvent.ACTION_DOWN, photo.centerX, photo.centerY);
        touch(renderer, MotionEvent.ACTION_UP, photo.centerX, photo.centerY);
        assertNotEquals(4, photo.state);
    }

    @Test
    public void aDragMovesThePhotoAndAPhotoFlungOffScreenIsRecycled() {
        PhotoRenderer renderer = start();
        Particle photo = settled(renderer);
        float x = photo.centerX;
        float y = photo.centerY;

        touch(renderer, MotionEvent.ACTION_DOWN, x, y);
        // Touching down on a settled photo starts a drag (state 6). Moving then shifts its centre
        // by exactly the finger's offset.
        assertEquals(6, photo.state);
        touch(renderer, MotionEvent.ACTION_MOVE, x + 100, y + 50);
        assertEquals(x + 100, photo.centerX, 0.01f);
        assertEquals(y + 50, photo.centerY, 0.01f);

        touch(renderer, MotionEvent.ACTION_MOVE, x - 5000, y);
        touch(renderer, MotionEvent.ACTION_UP, x - 5000, y);
        // Releasing 5000 px to the left, well outside the 800 px view, flings the photo (state 3).
        // The next frame ends and finishes it.
        assertEquals(3, photo.state);
        age(renderer, 0);
        assertTrue(photo.isStageNone() && photo.finished);
    }

    @Test
    public void withDraggingOffAPhotoDoesNotMove() {
        prefs.edit().putBoolean("pref_photo_drag", false).commit();
        PhotoRenderer renderer = start();
        Particle photo = settled(renderer);
        float x = photo.centerX;
        touch(renderer, MotionEvent.ACTION_DOWN, x, photo.centerY);
        // With dragging off, a move is not taken and the centre stays where it was.
        assertFalse(touch(renderer, MotionEvent.ACTION_MOVE, x + 100, photo.centerY));
        assertEquals(x, photo.centerX, 0.01f);
    }

    @Test
    public void refreshSettingsTakesTheCountAndTheBackground() throws Exception {
        PhotoRenderer renderer = start();
        prefs.edit().putInt("pref_photo_numbers", 4).putString("pref_background_type", "image")
                .putInt("pref_background_color", 0xFFFF8040).commit();
        renderer.refreshSettings();
        assertEquals("image", renderer.table.backgroundType);
        assertFalse(renderer.table.isColorMode);
        assertEquals(0xFFFF8040, renderer.table.colorValue);
        // 0xFFFF8040 has green 0x80, which is 128/255 ≈ 0.50 as a float.
        assertEquals(0.5f, renderer.table.clearColor[1], 0.01f);
        // refreshSettings leaves the list at 2, because resizing waits for the render thread.
        assertEquals(2, renderer.table.photos.size());
        // the render thread resizes the list only while no touch holds it
        Thread frame = new Thread(() -> renderer.onDrawFrame(null));
        // While the test holds the photos list's lock, the frame thread blocks before resizing, so
        // the size is still 2 after waiting 500 ms. Once the lock is released, the frame grows the
        // list to 4.
        synchronized (renderer.table.photos) {
            frame.start();
            frame.join(500);
            assertEquals(2, renderer.table.photos.size());
        }
        frame.join();
        assertEquals(4, renderer.table.photos.size());
    }

    @Test
    public void enlargedPhotosSortAboveSettledOnesAndTwoKeepTheirOrder() {
        Comparator<Particle> order = new PhotoRenderState(context).zOrderComparator;
        Particle settled = new Particle();
        settled.state = 1;
        Particle enlarged = new Particle();
        enlarged.state = 4;
        Particle shrinking = new Particle();
        shrinking.state = 5;
        // A settled photo (state 1) sorts below an enlarged one (state 4). Comparing states 4 and
        // 5 in both directions must give opposite signs, so the sort stays consistent.
        assertTrue(order.compare(settled, enlarged) < 0);
        assertEquals(-Integer.signum(order.compare(enlarged, shrinking)),
                Integer.signum(order.compare(shrinking, enlarged)));
    }

    @Test
    public void resumeShiftsStartedPhotosByThePause() throws Exception {
        PhotoRenderer renderer = start();
        Particle started = renderer.table.photos.get(0);
        Particle waiting = renderer.table.photos.get(1);
        long startTime = started.startTime;
        renderer.onPause();
        Thread.sleep(100);
        renderer.onResume();
        // Resuming moves a started photo's startTime forward by at least the 100 ms pause, so its
        // animation does not jump. A waiting photo's startTime of 0 is left untouched.
        assertTrue(started.startTime - startTime >= 100);
        assertEquals(0, waiting.startTime);
    }
}
