/*
 * Holds the shared, mutable state of a photo renderer: settings read once from AppUtils in the
 * constructor, OpenGL handles and buffers, camera matrices, touch tracking, and the list of
 * Particle photos with a comparator for their order. Every field is public, so other code reads
 * and writes them directly and nothing here guards them. updateProjection turns a picture size and
 * the current viewWidth and viewHeight fields into mvpMatrix. updateVertexBuffer stretches the
 * quad in vertexBuffer to a width-to-height ratio. The view size fields must be set before
 * updateProjection is called.
 */
package app.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import app.wallpaper.folder.util.AppUtils;

import app.photo.gl.GlUtil;
import app.photo.gl.TouchVelocity;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Comparator;

public class PhotoRenderState {
    public boolean isColorMode;
    public boolean loadBackgroundImage;
    public boolean showBorder;
    public int photoCount;
    public String backgroundType;
    public int colorValue;
    public Context context;
    public TouchVelocity touchConfig;
    public long lastTouchTime;
    public float lastTouchX;
    public float lastTouchY;
    public long pauseTime;
    public int[] shaderHandles = new int[2];
    public int program;
    public float aspectRatio;
    public boolean isTouchingPhoto;
    public long animationStart;
    public Interpolator interpolator;
    public int frameCount;
    public long lastFrameTime;
    public boolean needsRedraw;
    public int frameTimeMs;
    public int texCoordsHandle;
    public int imageWidth;
    public int imageHeight;
    public int isColorHandle;
    public int alphaHandle;
    public int viewWidth;
    public int viewHeight;
    public int mvpMatrixHandle;
    public int positionHandle;
    public FloatBuffer texCoordBuffer;
    public FloatBuffer vertexBuffer;
    public int[] textureHandles;
    public Paint paint;
    public Canvas canvas;
    public int maskMode = 0;
    public float maskAlpha = 0;
    public float[] touchPoint = new float[2];
    public Matrix transformMatrix;
    public Path borderPath;
    public float maskProgress;
    public float dragOffsetX;
    public float dragOffsetY;
    public float scaleX;
    public float scaleY;
    public boolean isClickEnabled = true;
    public boolean isDragEnabled = true;

    public Particle currentPhoto;
    /**
     * Holds the red, green and blue of colorValue, scaled to 0..1 by the constructor; no alpha is
     * kept.
     */
    public float[] clearColor = new float[3];
    public int[] viewportSize = new int[2];
    /**
     * These are 4x4 column-major matrices as used by android.opengl.Matrix; updateProjection sets
     * mvpMatrix to projectionMatrix times viewMatrix.
     */
    public float[] projectionMatrix = new float[16];
    public float[] viewMatrix = new float[16];
    public float[] mvpMatrix = new float[16];

    /**
     * Corners are x, y, z triples in the order top-left, bottom-left, top-right, bottom-right;
     * updateVertexBuffer rewrites the x and y values and leaves z at 0.
     */
    public float[] vertices  = new float[] {
        -1.0f,  1.0f, 0.0f,
        -1.0f, -1.0f, 0.0f,
        1.0f,   1.0f, 0.0f,
        1.0f,  -1.0f, 0.0f
    };
    /**
     * Holds one u, v pair per corner in the same order as vertices, with v growing downward, so
     * the top-left corner takes texture point (0, 0).
     */
    public float texCoords[] = new float[] {
        0, 0,
        0, 1,
        1, 0,
        1, 1
    };

    /**
     * The constructor fills this with photoCount new Particle objects; the reference is final but
     * the contents are not.
     */
    public final ArrayList<Particle> photos = new ArrayList<>();
    // Finished photos sort last.
    public Comparator<Particle> zOrderComparator = new Comparator<Particle>() {
        @Override
        public int compare(Particle o1, Particle o2) {
            if (o1.finished && o2.finished) {
                return 0;
            }
            if (o1.finished) {
                return 1;
            }
            if (o2.finished) {
                return -1;
            }
            // For two unfinished photos, stage 4, 5 or 6 sorts before stage none, and a stage that
            // is neither none nor 4, 5 or 6 sorts before stage 4, 5 or 6; every other pair
            // compares equal. For example, a stage-5 photo against a stage-none photo returns -1
            // at the next check but one.
            boolean aboveO1 = o1.isStage6() || o1.isStage4() || o1.isStage5();
            boolean aboveO2 = o2.isStage6() || o2.isStage4() || o2.isStage5();
            if (aboveO1 && aboveO2) {
                return 0;
            }
            if (aboveO1 && o2.isStageNone()) {
                return -1;
            }
            // Reached when o1 is in stage 4, 5 or 6 and o2 is in another non-none stage, or when
            // o1 is none and o2 is in stage 4, 5 or 6; either way o1 goes second.
            if (aboveO1 && !o2.isStageNone() || o1.isStageNone() && aboveO2) {
                return 1;
            }
            // The both-in-4-5-6 case has already returned, so o1 here is in some other non-none
            // stage and goes first.
            if (!o1.isStageNone() && aboveO2) {
                return -1;
            }
            return 0;
        }
    };

    /**
     * Each setting is read once here; later preference changes reach this object only if its
     * fields are rewritten.
     */
    public PhotoRenderState(Context context) {
        this.context=context;
        touchConfig = new TouchVelocity();
        // The value is in pixels per second, scaled for the screen density.
        touchConfig.maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        Log.i("PhotoTable", "PhotoDesk: maxVelocity " + touchConfig.maxFlingVelocity);
        interpolator = new LinearInterpolator();
        texCoordBuffer = GlUtil.createFloatBuffer(texCoords);
        texCoordBuffer.position(0);
        // The buffer holds 12 floats, and updateVertexBuffer overwrites it in place with the same
        // count.
        vertexBuffer = GlUtil.createFloatBuffer(vertices);

        transformMatrix = new Matrix();
        borderPath = new Path();

        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        canvas = new Canvas();
        isDragEnabled = AppUtils.isDragEnabled(context);
        isClickEnabled = AppUtils.isClickEnabled(context);
        showBorder = AppUtils.isBorderEnabled(context);
        backgroundType = AppUtils.getBackgroundType(context);
        // TextUtils.equals accepts null, so a null backgroundType selects image mode.
        isColorMode = TextUtils.equals(backgroundType, "color");
        loadBackgroundImage = !isColorMode;
        colorValue = AppUtils.getBackgroundColor(context);
        // Color.red yields 0..255, so a channel of 51 becomes 0.2.
        clearColor[0] = Color.red(colorValue) / 255F;
        clearColor[1] = Color.green(colorValue) / 255F;
        clearColor[2] = Color.blue(colorValue) / 255F;
        photoCount=AppUtils.getPhotoCount(context);
        // A count of zero or less leaves photos empty.
        for (int i = 0; i < photoCount; i++) {
            photos.add(new Particle());
        }
    }


    public final void updateProjection(int imageWidth, int imageHeight) {
        android.opengl.Matrix.setIdentityM(viewMatrix, 0);
        // Reads the picture's size from the parameters and the view's from the viewWidth and
        // viewHeight fields. The dimming mask passes the view's size, so its frustum fits the view.
        float bitmapRatio = imageWidth / (float) imageHeight;
        // A height of 0 gives an Infinity or NaN ratio rather than an exception, so both heights
        // must be positive.
        float viewRatio = viewWidth / (float) viewHeight;
        // True when fitting the picture's width needs the larger factor. With a 1080x1920 view and
        // a 4000x3000 image, 4000/1080 = 3.70 beats 3000/1920 = 1.56, so the frustum spans x
        // ±0.5625 and y ±0.5625/1.333 = ±0.42.
        boolean scaleHeightAsSmall = imageWidth / (float) viewWidth > imageHeight / (float) viewHeight;

        if (scaleHeightAsSmall) {
            android.opengl.Matrix.frustumM(projectionMatrix, 0, -viewRatio, viewRatio, -viewRatio / bitmapRatio, viewRatio / bitmapRatio, 1, 2);
        } else {
            // Otherwise x spans ±bitmapRatio and y spans ±1; a 1000x3000 image in the same view
            // gives x ±0.333.
            android.opengl.Matrix.frustumM(projectionMatrix, 0, -bitmapRatio, bitmapRatio, -1, 1, 1, 2);
        }

        // The eye sits at z = 1 looking at the origin with y up, so a quad at z = 0 lies exactly
        // on the near plane at distance 1, inside the 1..2 depth range.
        android.opengl.Matrix.setLookAtM(viewMatrix, 0, 0, 0, 1, 0, 0, 0, 0, 1f, 0f);
        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
    }

    /**
     * Sets the left x values to -aspect and the right ones to +aspect, with y at ±1, so 1920x1080
     * gives x ±1.778; a height of 0 yields infinite coordinates.
     */
    public final void updateVertexBuffer(int width, int height) {
        float aspect = width / (float) height;
        vertices[0] = vertices[3] = -aspect;
        vertices[1] = 1.0f;
        vertices[4] = -1.0f;
        vertices[6] = vertices[9] = aspect;
        vertices[7] = 1.0f;
        vertices[10] = -1.0f;
        // Rewinding before the put makes it write from index 0, and rewinding after lets readers
        // start there too.
        vertexBuffer.position(0);
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
    }

}
