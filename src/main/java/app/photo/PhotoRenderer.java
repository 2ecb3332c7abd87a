/*
 * Renders a photo-table wallpaper with OpenGL ES: a solid-colour or image background, then a list
 * of photo particles that each step through numbered states (enter, rest, fade, fling, enlarge,
 * shrink, drag) on per-photo timers. All state lives in the shared table object. Touch handling,
 * settings refreshes and pause/resume write to it, and onDrawFrame reads it and acts on it once
 * per frame. Code that walks the photo list does so inside a lock on table.photos.
 * onSurfaceCreated must build the shader program and look up its handles, and onSurfaceChanged
 * must store the view size, before frames can be drawn. Settings changes such as the photo count
 * or the background file are only flagged; the next frame applies them on the GL thread.
 */
package app.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import app.wallpaper.folder.util.AppUtils;

import com.nordelor.wallpaper.R;

import app.media.MediaUtils;
import app.photo.gl.GlUtil;
import app.photo.gl.TouchVelocity;

import java.util.Collections;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * desc   : 自定义GL表格
 */
public class PhotoRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "PhotoTable";
    public Context context;
    /**
     * Render state shared by touch handling, settings, lifecycle calls and drawing; every method
     * here reads or writes it rather than keeping its own copies.
     */
    public PhotoRenderState table;
    /** 限制FPS */
    public boolean limitFps;
    /** 每帧最小间隔(ms) */
    public int frameIntervalMs;

    /**
     * Builds the render state and reads the frame-rate limit in the same way refreshSettings does
     * later.
     */
    public PhotoRenderer(Context context) {
        this.context = context;
        table = new PhotoRenderState(context);
        // The limit is on for any stored value other than "unlimited"; a missing preference falls
        // back to "unlimited", so the limit is off.
        limitFps = !TextUtils.equals(AppUtils.getPreferences(context).getString("pref_photo_fps", "unlimited"), "unlimited");
        // Integer division: 60 fps gives 16 ms and 30 fps gives 33 ms.
        frameIntervalMs = 1000 / AppUtils.getFps(context);
    }

    /**
     * 触摸事件
     *
     * @param event 触摸事件
     * @return 是否消费了触摸事件
     */
    public boolean handleTouch(MotionEvent event) {
        // Touches are consumed only when taps or dragging are enabled.
        if (!table.isClickEnabled && !table.isDragEnabled) {
            return false;//有一个开关有效，才能触发
        }
        // The tracker is obtained lazily on the first event of a gesture and recycled on up or
        // cancel, so each gesture measures velocity from a fresh tracker.
        TouchVelocity touchConfig = table.touchConfig;
        if (touchConfig.velocityTracker == null) {
            touchConfig.velocityTracker = VelocityTracker.obtain();
        }
        // Each event is added before the action switch, so the velocity read on ACTION_UP includes
        // the final movement.
        touchConfig.velocityTracker.addMovement(event);
        VelocityTracker velocityTracker = table.touchConfig.velocityTracker;
        float x = event.getX();
        float y = event.getY();
        // getAction is compared as is, so only these four plain action values are handled; any
        // other value falls through to the final return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The down position is kept both for the tap test on release and for computing the
                // drag offset below.
                table.lastTouchX = x;
                table.lastTouchY = y;
                synchronized (table.photos) {
                    table.lastTouchTime = System.currentTimeMillis();
                    // The list is walked from the end because onDrawFrame draws it from index 0
                    // upward, so later entries are painted on top; the first hit found this way is
                    // the topmost photo.
                    for (int i = table.photos.size() - 1; i >= 0; i--) {
                        Particle particle = table.photos.get(i);
                        // Only photos in state 0, 1, 3, 4 or 5 can be grabbed; photos that are
                        // fading, already dragged or marked -1 are passed over.
                        if (particle.isStage1() || particle.state == 3 || particle.isStage4() || particle.isStage5() || particle.state == 0) {
                            // An enlarged or shrinking photo is only hit-tested. A miss on it ends
                            // the search with false, so photos beneath it cannot be picked while
                            // it is the topmost candidate.
                            if (particle.isStage5() || particle.isStage4()) {
                                // 点击在在图片范围内，执行动画
                                RectF rect = particle.computeBounds();
                                table.touchPoint[0] = x;
                                table.touchPoint[1] = y;
                                table.transformMatrix.reset();
                                // Undoing the photo's rotation around its bounds centre moves the
                                // touch point into the photo's unrotated frame, so a plain
                                // rectangle test stands in for the rotated shape.
                                table.transformMatrix.setRotate(-particle.rotation, rect.centerX(), rect.centerY());
                                table.transformMatrix.mapPoints(table.touchPoint);
                                table.isTouchingPhoto = rect.contains(table.touchPoint[0], table.touchPoint[1]);
                                if (!table.isTouchingPhoto) {
                                    return false;
                                }
                                Log.i(TAG, "handleTouchEvent down: scale down or scale up " + i);
                            } else {
                                // Same inverse-rotation hit test as above, but a miss here lets
                                // the loop go on to the next photo down.
                                RectF rect = particle.computeBounds();
                                table.touchPoint[0] = x;
                                table.touchPoint[1] = y;
                                table.transformMatrix.reset();
                                table.transformMatrix.setRotate(-particle.rotation, rect.centerX(), rect.centerY());
                                table.transformMatrix.mapPoints(table.touchPoint);
                                table.isTouchingPhoto = rect.contains(table.touchPoint[0], table.touchPoint[1]);
                                if (table.isTouchingPhoto) {
                                    Log.i(TAG, "handleTouchEvent down: set drag " + i);
                                    // A hit on a resting, entering or flinging photo moves it into
                                    // drag state 6 at once and restarts its animation timing
                                    // through reset.
                                    particle.state = 6;
                                    particle.reset(table.viewWidth, table.viewHeight);
                                }
                            }
                            if (table.isTouchingPhoto) {
                                table.currentPhoto = particle;
                                // The offset keeps the grab point under the finger while moving.
                                // For example, a centre of 500 and a touch at 450 give an offset
                                // of 50, so moving the finger to 600 puts the centre at 650.
                                table.dragOffsetX = particle.centerX - table.lastTouchX;
                                table.dragOffsetY = particle.centerY - table.lastTouchY;
                                // The first pointer's id is stored so the release can read that
                                // pointer's velocity.
                                table.touchConfig.pointerId = event.getPointerId(0);
                                return true;
                            }
                        }
                    }
                }
                // Nothing eligible lay under the finger, so no photo becomes current.
                return false;
            }
            case MotionEvent.ACTION_MOVE:
                // Moving a photo also requires dragging to be enabled.
                if (table.currentPhoto != null && table.currentPhoto.isStage6() && table.isDragEnabled) {
                    // dragging
                    table.currentPhoto.centerX = table.dragOffsetX + x;
                    table.currentPhoto.centerY = table.dragOffsetY + y;
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing this flag lets onDrawFrame return a finished drag-state photo to state
                // 1 once the finger has lifted.
                table.isTouchingPhoto = false;
                if (table.currentPhoto != null) {
                    float dx = x - table.lastTouchX;
                    float dy = y - table.lastTouchY;
                    long delay = System.currentTimeMillis() - table.lastTouchTime;
                    // A tap is movement under 20 px on each axis and under 100 ms, and it only
                    // counts while taps are enabled. Anything else is handled as a swipe.
                    if (Math.abs(dx) < 20.0f && Math.abs(dy) < 20.0f && delay < 100L && table.isClickEnabled) {
                        // 点击事件
                        if (table.currentPhoto.isStage4()) {
                            // Tapping an enlarged photo starts its shrink animation.
                            table.currentPhoto.state = 5;
                            table.currentPhoto.reset(table.viewWidth, table.viewHeight);
                            // maskMode 2 plays the mask fade in reverse, and animationStart 0
                            // makes onDrawFrame restart the 500 ms timer.
                            table.maskMode = 2;
                            table.animationStart = 0;
                            Log.i(TAG, "handleTouchEvent up: state scale down");
                        } else if (table.maskMode == 0 || table.currentPhoto.isStage5()) {
                            table.currentPhoto.state = 4;
                            table.currentPhoto.reset(table.viewWidth, table.viewHeight);
                            table.maskMode = 1;
                            table.animationStart = 0;
                            // A value other than 1 means the previous mask animation was cut off;
                            // storing 1 - maskProgress mirrors its progress so the restart in
                            // onDrawFrame resumes from the matching point. For example, an
                            // interruption at 0.3 becomes 0.7, and animationStart is set 350 ms in
                            // the past.
                            if (table.maskProgress != 1) {
                                table.maskProgress = 1 - table.maskProgress;
                            }
                            Log.i(TAG, "handleTouchEvent up: state scale up");
                        }
                    } else {
                        // 滑动
                        if (table.currentPhoto.isStage6()) {
                            // Any release of a dragged photo that is not a tap turns into fling
                            // state 3, whether or not dragging is enabled.
                            table.currentPhoto.state = 3;
                            if (table.isDragEnabled) {
                                // Velocity is measured in pixels per second and capped at
                                // maxFlingVelocity, then rescaled so the cap maps to 4000. For
                                // example, half the cap becomes 2000 px/s.
                                velocityTracker.computeCurrentVelocity(1000, table.touchConfig.maxFlingVelocity);
                                float vX = velocityTracker.getXVelocity(table.touchConfig.pointerId);
                                vX = vX / table.touchConfig.maxFlingVelocity * 4000f;
                                float vY = velocityTracker.getYVelocity(table.touchConfig.pointerId);
                                vY = vY / table.touchConfig.maxFlingVelocity * 4000f;
                                Log.i(TAG, "handleTouchEvent up: velocity( " + vX + ", " + vY + " )");
                                table.currentPhoto.velocityX = vX;
                                table.currentPhoto.velocityY = vY;
                            } else {
                                // Dragging is blocked when it is off, but a non-tap release
                                // still sets state 3, so the photo gets a small random drift of up
                                // to ±100 px/s.
                                table.currentPhoto.velocityX = Particle.randomRange(-100f, 100f);
                                table.currentPhoto.velocityY = Particle.randomRange(-100f, 100f);
                            }
                            // reset is called after the velocities are set; in state 3 onDrawFrame
                            // decays these velocities towards zero over the animation.
                            table.currentPhoto.reset(table.viewWidth, table.viewHeight);
                        }
                    }
                }
                // The tracker is released at the end of every up or cancel, and the next down
                // obtains a new one.
                if (touchConfig.velocityTracker != null) {
                    touchConfig.velocityTracker.clear();
                    touchConfig.velocityTracker.recycle();
                    touchConfig.velocityTracker = null;
                }
                // Cleared after every release, so later move events cannot drag a photo that was
                // let go.
                table.currentPhoto = null;
                break;
        }
        // Moves without a drag and every up or cancel end here, so only a successful grab or drag
        // step returns true.
        return false;
    }

    public void onPause() {
        // The pause time is used by onResume to leave paused time out of each photo's animation.
        table.pauseTime = System.currentTimeMillis();
    }

    public void onResume() {
        synchronized (table.photos) {
            for (int i = 0; i < table.photos.size(); i++) {
                Particle particle = table.photos.get(i);
                long pauseTime = table.pauseTime;
                // 暂停期间的时间不计入动画进度
                if (pauseTime > 0 && particle.startTime != 0) {
                    // Shifts the start forward by the time spent paused. For example, start 1000,
                    // pause at 5000 and resume at 8000 give a new start of 4000, so 4000 ms have
                    // elapsed both at pause and at resume. Photos whose startTime is 0 are
                    // skipped, because onDrawFrame sets their start on the next frame.
                    particle.startTime = System.currentTimeMillis() + particle.startTime - pauseTime;
                }
            }
        }
    }

    /**
     * 如果关闭点击或拖动，要把放大的图片缩回
     */
    public void refreshSettings() {
        table.isDragEnabled = AppUtils.isDragEnabled(table.context);
        table.isClickEnabled = AppUtils.isClickEnabled(table.context);
        table.showBorder = AppUtils.isBorderEnabled(table.context);
        table.backgroundType = AppUtils.getBackgroundType(table.context);
        table.isColorMode = TextUtils.equals(table.backgroundType, "color");
        // In image mode this flag makes the next frame decode the background file again.
        table.loadBackgroundImage = !table.isColorMode;
        table.colorValue = AppUtils.getBackgroundColor(table.context);
        // Colour channels from 0 to 255 are scaled to the 0 to 1 range glClearColor expects; for
        // example, 128 becomes about 0.502.
        table.clearColor[0] = Color.red(table.colorValue) / 255.0f;
        table.clearColor[1] = Color.green(table.colorValue) / 255.0f;
        table.clearColor[2] = Color.blue(table.colorValue) / 255.0f;
        // Turning off either taps or dragging sends every enlarged photo (stage 4) into its
        // shrink state 5.
        if (!table.isClickEnabled || !table.isDragEnabled) {
            synchronized (table.photos) {
                for (int i = 0; i < table.photos.size(); i++) {
                    Particle particle = table.photos.get(i);
                    if (particle.isStage4()) {
                        particle.state = 5;
                        particle.reset(table.viewWidth, table.viewHeight);
                    }
                }
            }
        }
        // A changed photo count is only flagged here; onDrawFrame grows or shrinks the list under
        // the photo lock.
        int photoCount = AppUtils.getPhotoCount(table.context);
        if (photoCount != table.photoCount) {
            table.needsRedraw = true;
            table.photoCount = photoCount;
        }
        // Rereads the frame-rate limit with the same rule as the constructor, so changes take
        // effect without recreating the renderer.
        limitFps = !TextUtils.equals(AppUtils.getPreferences(context).getString("pref_photo_fps", "unlimited"), "unlimited");
        frameIntervalMs = 1000 / AppUtils.getFps(context);
    }

    /**
     * End time of the previous frame; 0 until the first frame finishes, which makes the first
     * frame skip timing.
     */
    public long lastFrameTime;
    /**
     * Frames per second measured from the last full frame cycle, sleep included.
     */
    public float fps;
    public boolean paused;

    /**
     * Each frame runs in a fixed order: clear, draw the background, resize the photo list, update
     * the mask animation, sort, then for each photo apply state changes, advance its animation and
     * draw it, and finally pace and measure the frame.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // Clears to black first; colour mode clears again with the chosen colour, and image mode
        // leaves black wherever the background does not cover.
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // ================================== 设置背景 ======================================
        // Add program to OpenGL environment
        GLES20.glUseProgram(table.program);
        // Blending uses source alpha, which lets the per-photo alpha fades and the mask alpha show
        // what was drawn beneath.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Only texture unit 0 is used; the background and every photo bind into it before their
        // draw call.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 准备绘制图片
        GLES20.glEnableVertexAttribArray(table.positionHandle);
        GLES20.glEnableVertexAttribArray(table.texCoordsHandle);
        if (table.isColorMode) {
            //色彩颜色
            // 绘制背景
            GLES20.glClearColor(table.clearColor[0], table.clearColor[1], table.clearColor[2], 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // In colour mode any background texture is deleted, so a later switch back to image
            // mode must decode the file again.
            if (table.textureHandles != null) {
                GLES20.glDeleteTextures(table.textureHandles.length, table.textureHandles, 0);
                table.textureHandles = null;
            }
        } else {
            //设置图片背景
            if (table.loadBackgroundImage) {
                // The previous background texture is deleted before decoding, so a new image
                // replaces it rather than adding a second texture.
                if (table.textureHandles != null) {
                    GLES20.glDeleteTextures(table.textureHandles.length, table.textureHandles, 0);
                    table.textureHandles = null;
                }
                Bitmap background = BitmapFactory.decodeFile(AppUtils.getBackgroundImage(table.context));
                // If decoding fails no texture is created, and the background stays black from the
                // first clear.
                if (background != null) {//load texture
                    table.imageWidth = background.getWidth();
                    table.imageHeight = background.getHeight();
                    table.textureHandles = new int[1];
                    table.textureHandles[0] = AppUtils.loadTexture(background, null);
                }
                // The background file is decoded only once per settings refresh. The texture is
                // then reused until loadBackgroundImage is set again.
                table.loadBackgroundImage = false;
            }
            if (table.textureHandles != null) {
                // The quad and projection are sized from the background image's width and height
                // before it is drawn.
                table.updateVertexBuffer(table.imageWidth, table.imageHeight);
                table.updateProjection(table.imageWidth, table.imageHeight);
                GLES20.glBindTexture(GLES30.GL_TEXTURE_2D, table.textureHandles[0]);
                // 传入MVP矩阵值
                GLES20.glUniformMatrix4fv(table.mvpMatrixHandle, 1, false, table.mvpMatrix, 0);
                // An isColor value of 0 makes the shader sample the bound texture; the mask below
                // sets 1 instead.
                GLES20.glUniform1i(table.isColorHandle, 0);
                // 传入透明度
                GLES20.glUniform1f(table.alphaHandle, 1);
                // 传入顶点坐标
                GLES20.glVertexAttribPointer(table.positionHandle, 3, GLES30.GL_FLOAT, false, 0, table.vertexBuffer);
                // 传入纹理坐标
                GLES20.glVertexAttribPointer(table.texCoordsHandle, 2, GLES30.GL_FLOAT, false, 0, table.texCoordBuffer);
                // 绘制起始顶点索引，总共绘制顶点数
                GLES20.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, table.vertices.length / 3);
            }
        }
        // Grows or shrinks the photo list to photoCount. Removal is from the tail, and the
        // textures of each removed photo are released.
        // Holds the lock that touch, resume and refreshSettings take while walking the list.
        synchronized (table.photos) {
            // Set by refreshSettings when the photo count changes; cleared here so the list is
            // resized once per change.
            if (table.needsRedraw) {
                table.needsRedraw = false;
                if (table.photoCount > table.photos.size()) {
                    int missing = table.photoCount - table.photos.size();
                    for (int i = 0; i < missing; i++) {
                        // New photos get their image and entry animation later in the per-photo
                        // loop below.
                        table.photos.add(new Particle());
                    }
                } else if (table.photoCount < table.photos.size()) {
                    int extra = table.photos.size() - table.photoCount;
                    for (int i = 0; i < extra; i++) {
                        Particle removed = table.photos.remove(table.photos.size() - 1);
                        removed.releaseTextures();
                        if (removed.isStage5() || removed.isStage4()) {
                            // 移除了放大中的图片，恢复正常状态
                            table.maskMode = 0;
                            table.animationStart = 0;
                        }
                    }
                }
            }
        }
        // A value of 0 is the restart signal written by taps and by removing an enlarged photo.
        if (table.animationStart == 0) {
            // table.maskProgress 动画有可能被连续点击打断，这里计算一下恢复动画进度。
            if (table.maskProgress != 1) {
                // Backdates the start by the stored progress so the 500 ms animation continues
                // instead of restarting. For example, maskProgress 0.7 gives a start 350 ms ago.
                table.animationStart = System.currentTimeMillis() - (int) (500f * table.maskProgress);
            } else {
                table.animationStart = System.currentTimeMillis();
            }
        }
        // The mask animation lasts 500 ms and is clamped at 1. For example, 250 ms elapsed gives
        // 0.5.
        table.maskProgress = 1f * (System.currentTimeMillis() - table.animationStart) / 500f;
        if (table.maskProgress > 1) table.maskProgress = 1;
        // maskAlpha follows maskMode: 0 means no mask, 1 fades the mask in, and 2 fades it out.
        switch (table.maskMode) {
            case 0:
                table.maskAlpha = 0;
                break;
            case 1:
                // The interpolator shapes the fade; maskProgress running from 0 to 1 gives the
                // fade-in, and 1 - maskProgress reverses it for the fade-out.
                table.maskAlpha = table.interpolator.getInterpolation(table.maskProgress);
                break;
            case 2:
                table.maskAlpha = table.interpolator.getInterpolation(1 - table.maskProgress);
                break;
        }
        synchronized (table.photos) {
            // Drawing order follows this sorted list, with later entries painted over earlier
            // ones, which is also the order the touch hit test relies on.
            Collections.sort(table.photos, table.zOrderComparator);// 只改变绘制顺序，不改变Z轴坐标。
        }
        // 绘制摊开图片
        for (int i = 0; i < table.photos.size(); i++) {
            // previous is the photo drawn just before this one, skipping one being dragged
            // (stage 6), so a drag does not hold up the sequence.
            Particle previous;
            if (i > 0) {
                previous = table.photos.get(i - 1);
                if (previous.isStage6()) {
                    previous = i > 1 ? table.photos.get(i - 2) : null;
                }
            } else {
                previous = null;
            }
            Particle current = table.photos.get(i);
            // finished is cleared every frame and set only in a frame where this photo is
            // recycled.
            current.finished = false;
            boolean fading = false;
            // An empty slot waits while any photo is in state 2, so new images appear only once
            // all running fades are over.
            if (current.isStageNone()) {
                for (int j = 0; j < table.photos.size(); j++) {
                    if (table.photos.get(j).state == 2) {
                        fading = true;
                        break;
                    }
                }
            }
            if (current.isStageNone() && !fading) {
                // 图片消失，新图片可以在复位后展示
                if (previous == null || (previous.isStage1() && previous.isDone)) {
                    // 初始化展示图片
                    String folderPath = AppUtils.getFolderPath(table.context);
                    // A random image from the configured folder is picked and decoded using the
                    // view size.
                    String imagePath = MediaUtils.findRandomPath(table.context, folderPath);
                    // 载入图片
                    Bitmap src = AppUtils.decodeBitmap(imagePath, table.viewWidth, table.viewHeight);
                    if (src != null) {
                        // 修改图片尺寸适应屏幕
                        int imageWidth = src.getWidth();
                        int imageHeight = src.getHeight();
                        Log.i(TAG, "loadBitmap: size(" + imageWidth + ", " + imageHeight + ")");
                        // The smaller of the two ratios fits the whole image inside the view. For
                        // example, 4000x3000 in a 1080x1920 view gives 0.27 and 0.64, so 0.27 is
                        // used and the result is 1080x810.
                        float widthScale = (float) table.viewWidth / imageWidth;
                        float heightScale = (float) table.viewHeight / imageHeight;
                        float scaleFactor = Math.min(widthScale, heightScale);
                        int newWidth = (int) (imageWidth * scaleFactor);
                        int newHeight = (int) (imageHeight * scaleFactor);
                        Log.i(TAG, "loadBitmap: new size(" + newWidth + ", " + newHeight + ")");
                        RectF box = new RectF(0, 0, newWidth, newHeight);
                        // 创建新的
                        Bitmap fitted = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
                        table.canvas.setBitmap(fitted);
                        // 缩放绘制到新图片
                        table.canvas.drawBitmap(src, null, box, table.paint);
                        // 画边框
                        if (table.showBorder) {
                            table.borderPath.reset();
                            // The stroke path is inset by half the 10 px width, so the whole white
                            // border is drawn inside the fitted bitmap.
                            float borderWidth = 10;
                            table.borderPath.addRect(
                                    box.left + borderWidth / 2f,
                                    box.top + borderWidth / 2f,
                                    box.right - borderWidth / 2f,
                                    box.bottom - borderWidth / 2f,
                                    Path.Direction.CCW);
                            table.paint.setStyle(Paint.Style.STROKE);
                            table.paint.setColor(Color.WHITE);
                            table.paint.setStrokeWidth(borderWidth);
                            table.canvas.drawPath(table.borderPath, table.paint);
                        }
                        // 释放canvas
                        table.canvas.setBitmap(null);
                        src = fitted;
                    }
                    // If decoding failed, the photo keeps its previous size and texture, but it
                    // still restarts in state 0 below.
                    if (src != null) {
                        // 重新设计尺寸，并且释放旧纹理
                        current.baseWidth = src.getWidth();
                        current.baseHeight = src.getHeight();
                        // The old texture is released before the new one is uploaded into a
                        // one-element array.
                        current.releaseTextures();
                        current.textureIds = new int[1];
                        current.textureIds[0] = AppUtils.loadTexture(src, null);
                    }
                    // State 0 with a reset starts the entry animation, which interpolates
                    // position, scale and rotation.
                    current.state = 0;
                    current.reset(table.viewWidth, table.viewHeight);
                }
            } else if ((current.state == 0) && current.isDone) {
                // After entering, a photo moves to resting state 1. Only the last photo in the
                // list gets a 20000 ms duration, which is how long it stays before the fade of the
                // older half is triggered.
                current.state = 1;
                current.reset(table.viewWidth, table.viewHeight);
                if (i == table.photos.size() - 1) {
                    current.duration = 20 * 1000;
                }
            } else if (current.isStage1() && current.isDone) {
                // 如果它是最后一张卡片，消失前半部分的卡片
                if (i == table.photos.size() - 1) {
                    // When the last photo settles, finished photos in the first half of the list
                    // fade out. Each one is delayed by k seconds through startDelay, so index 2
                    // starts 2000 ms late.
                    for (int k = 0; k < table.photos.size() / 2; k++) {
                        Particle oldParticle = table.photos.get(k);
                        if (oldParticle.isStage1() && oldParticle.isDone) {
                            Log.i(TAG, "draw: disappear " + k);
                            oldParticle.state = 2;
                            oldParticle.reset(table.viewWidth, table.viewHeight);
                            oldParticle.startDelay = k * 1000;
                        }
                    }
                }
            } else if (current.state == 2 && current.isDone) {
                // fade
                Log.i(TAG, "draw: recycle " + i);
                // A finished fade marks the photo -1 and flags it finished in this frame.
                current.state = -1;
                current.finished = true;
            } else if (current.state == 3) {
                if (current.isDone) {
                    // A fling that ran its full duration without leaving the screen settles back
                    // into state 1.
                    current.state = 1;
                    current.reset(table.viewWidth, table.viewHeight);
                } else {
                    // A flung photo is recycled once it is past an edge by more than its larger
                    // scaled side. For example, a 300 px photo in a 1080 px wide view goes when
                    // its left is below -300 or its right is beyond 1380.
                    current.computeBounds();
                    int maxSize = Math.max(current.scaledHeight(), current.scaledWidth());
                    if (current.bounds.left < -maxSize
                            || current.bounds.right > table.viewWidth + maxSize
                            || current.bounds.top < -maxSize
                            || current.bounds.bottom > table.viewHeight + maxSize
                    ) {
                        Log.i(TAG, "draw: fling recycle " + i);
                        current.state = -1;
                        current.finished = true;
                    }
                }
            } else if (current.isStage5() && current.isDone) {
                // 点击后，从扁平状态逐渐回到滚动状态
                current.state = 1;
                current.reset(table.viewWidth, table.viewHeight);
                table.maskMode = 0;
                Log.i(TAG, "draw: state normal");
            } else if (!table.isTouchingPhoto && current.isStage6() && current.isDone) {
                // 初始状态
                current.state = 1;
                current.reset(table.viewWidth, table.viewHeight);
            }
            if (!current.isStageNone()) {
                // frameTimeMs holds the previous frame duration in ms, at least 8, and is set at
                // the end of this method.
                int frameTime = table.frameTimeMs;
                // Timing advances only while the photo is not done; once done, its values stay
                // fixed until a state change calls reset.
                if (!current.isDone) {
                    if (current.startTime == 0) {
                        current.startTime = System.currentTimeMillis();
                    }
                    // Progress stays at 0 until startDelay has passed.
                    long time = System.currentTimeMillis() - current.startTime - current.startDelay;
                    // Elapsed is time over duration, clamped to 0..1. For example, a 2000 ms
                    // duration 500 ms past the start, with no delay, gives 0.25.
                    current.elapsed = 1f * time / current.duration;
                    if (current.elapsed > 1) {
                        current.elapsed = 1;
                        current.isDone = true;
                    }
                    if (current.elapsed < 0) {
                        current.elapsed = 0;
                    }
                    // States 0, 4 and 5 interpolate from (velocityX, velocityY) towards the
                    // target, so in these states the velocity fields serve as the start position;
                    // rotation uses its own easing curve.
                    switch (current.state) {
                        case 0:
                        case 4:
                        case 5: {
                            // 位置、缩放、旋转插值
                            float progress = Particle.sharedInterpolator.getInterpolation(current.elapsed);
                            float rotationProgress = Particle.easeInterpolator.getInterpolation(current.elapsed);
                            current.centerX = Particle.lerp(current.velocityX, current.targetX, progress);
                            current.centerY = Particle.lerp(current.velocityY, current.targetY, progress);
                            current.scale = Particle.lerp(current.fromScale, current.toScale, progress);
                            current.rotation = Particle.lerp(current.fromRotation, current.toRotation, rotationProgress);
                            current.alpha = 1;
                            break;
                        }
                        case 3: {
                            // fling
                            float progress = Particle.sharedInterpolator.getInterpolation(current.elapsed);
                            // Fling speed falls to zero along the interpolated progress and is
                            // applied over the previous frame's duration. For example, 2000 px/s
                            // over a 16 ms frame moves the photo 32 px.
                            float speedX = Particle.lerp(current.velocityX, 0, progress);
                            float speedY = Particle.lerp(current.velocityY, 0, progress);
                            current.centerX += speedX * frameTime / 1000f;
                            current.centerY += speedY * frameTime / 1000f;
                            break;
                        }
                        case 2: {
                            // fade
                            float progress = Particle.linearInterpolator.getInterpolation(current.elapsed);
                            // Fading interpolates alpha linearly between the photo's fade start
                            // and end values.
                            current.alpha = Particle.lerp(current.fadeStartAlpha, current.fadeEndAlpha, progress);
                            break;
                        }
                        default:
                            break;
                    }
                }
                // The mask is drawn over the whole view just before the enlarged or shrinking
                // photo, so it covers every photo already drawn this frame while that photo
                // appears above it.
                if (current.isStage4() || current.isStage5()) {
                    // 绘制放大时的背景遮罩
                    table.updateVertexBuffer(table.viewWidth, table.viewHeight);
                    table.updateProjection(table.viewWidth, table.viewHeight);
                    // 使用颜色遮罩
                    GLES20.glUniform1i(table.isColorHandle, 1);
                    // 传入MVP矩阵值
                    GLES20.glUniformMatrix4fv(table.mvpMatrixHandle, 1, false, table.mvpMatrix, 0);
                    // 传入透明度
                    GLES20.glUniform1f(table.alphaHandle, table.maskAlpha);
                    // 传入顶点坐标
                    GLES20.glVertexAttribPointer(table.positionHandle, 3, GLES30.GL_FLOAT, false, 0, table.vertexBuffer);
                    // 传入纹理坐标
                    GLES20.glVertexAttribPointer(table.texCoordsHandle, 2, GLES30.GL_FLOAT, false, 0, table.texCoordBuffer);
                    // 绘制起始顶点索引，总共绘制顶点数
                    GLES20.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, table.vertices.length / 3);
                }
                // The quad is resized to the photo, and the frustum depends on which side limits
                // the fit: the first branch is taken when the view-to-photo width ratio is the
                // smaller one.
                table.updateVertexBuffer(current.baseWidth, current.baseHeight);
                Matrix.setIdentityM(table.viewMatrix, 0);
                float viewRatio = (float) table.viewWidth / table.viewHeight;
                float currentRatio = 1f * table.viewWidth / current.baseWidth;
                if (currentRatio < 1f * table.viewHeight / current.baseHeight) {
                    float imageRatio = 1f * current.baseWidth / current.baseHeight;
                    Matrix.frustumM(table.projectionMatrix, 0,
                            -imageRatio, imageRatio, -imageRatio / viewRatio, imageRatio / viewRatio, 1, 2);
                } else {
                    Matrix.frustumM(table.projectionMatrix, 0,
                            -viewRatio, viewRatio, -1f, 1f, 1, 2);
                }
                // The camera sits at z = 1 and looks at the origin with y pointing up.
                Matrix.setLookAtM(table.viewMatrix, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0);
                float translateX;
                if (1f * table.viewWidth / current.baseWidth < 1f * table.viewHeight / current.baseHeight) {
                    // Converts the pixel centre to the range -1..1 around the view centre. For
                    // example, centreX 810 in a 1080 wide view gives 0.5 before the aspect factor.
                    translateX = (current.centerX - table.viewWidth / 2f) / (table.viewWidth / 2f) * (1f * current.baseWidth / current.baseHeight);
                } else {
                    translateX = (current.centerX - table.viewWidth / 2f) / (table.viewWidth / 2f) * table.aspectRatio;
                }
                float translateY;
                if (1f * table.viewWidth / current.baseWidth < 1f * table.viewHeight / current.baseHeight) {
                    // Screen y grows downward while GL y grows upward, so the centre offset is
                    // flipped. For example, centerY 480 in a 1920 high view gives (960 - 480) /
                    // 960 = 0.5 before the aspect factors.
                    translateY = ((table.viewHeight / 2f - current.centerY) / (table.viewHeight / 2f)) * (1f * current.baseWidth / current.baseHeight);
                    translateY /= table.aspectRatio;
                } else {
                    translateY = table.viewHeight / 2f - current.centerY;
                    translateY /= table.viewHeight / 2f;
                }
                Matrix.translateM(table.viewMatrix, 0, translateX, translateY, 0);
                // Translate, then rotate, then scale, so rotation and scaling happen around the
                // photo's own centre; the rotation is negated to match the screen-space angle used
                // by the touch hit test.
                Matrix.rotateM(table.viewMatrix, 0, -current.rotation, 0, 0, 1f);
                // A z scale of 0 flattens the quad onto its plane.
                Matrix.scaleM(table.viewMatrix, 0, current.scale, current.scale, 0);
                Matrix.multiplyMM(table.mvpMatrix, 0, table.projectionMatrix, 0, table.viewMatrix, 0);
                // Texture 0 is bound when the photo has no texture yet.
                GLES20.glBindTexture(GLES30.GL_TEXTURE_2D, current.textureIds != null ? current.textureIds[0] : 0);
                // 传入MVP矩阵值
                GLES20.glUniformMatrix4fv(table.mvpMatrixHandle, 1, false, table.mvpMatrix, 0);
                // 不使用颜色
                GLES20.glUniform1i(table.isColorHandle, 0);
                // 传入透明度
                GLES20.glUniform1f(table.alphaHandle, current.alpha);
                // 传入顶点坐标
                GLES20.glVertexAttribPointer(table.positionHandle, 3, GLES30.GL_FLOAT, false, 0, table.vertexBuffer);
                // 传入纹理坐标
                GLES20.glVertexAttribPointer(table.texCoordsHandle, 2, GLES30.GL_FLOAT, false, 0, table.texCoordBuffer);
                // 绘制起始顶点索引，总共绘制顶点数
                GLES20.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, table.vertices.length / 3);
            }
        }
        // 禁用顶点数组
        GLES20.glDisableVertexAttribArray(table.positionHandle);
        GLES20.glDisableVertexAttribArray(table.texCoordsHandle);
        GLES20.glDisable(GLES20.GL_BLEND);
        // Frame timing is skipped on the very first frame, when no previous end time exists.
        if (lastFrameTime != 0) {
            long ms = System.currentTimeMillis() - lastFrameTime;
            if (limitFps) {
                // With the limit on, the thread sleeps off the rest of the interval. For example,
                // a 10 ms frame with a 33 ms interval sleeps 23 ms. The time is then measured
                // again so frameTimeMs includes the sleep.
                if (ms < frameIntervalMs) {
                    try {
                        // The thread sleeps off the rest of the interval, so a short frame is
                        // stretched to frameIntervalMs.
                        Thread.sleep(frameIntervalMs - ms);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                ms = System.currentTimeMillis() - lastFrameTime;
            }
            int frameMs = (int) ms;
            // Frame time feeds the fling step and is floored at 8 ms; a 3 ms frame is counted as
            // 8.
            table.frameTimeMs = frameMs < 8 ? 8 : frameMs;
            // fps uses the unfloored measurement.
            fps = 1000f / ms;
        }
        // Recorded after any sleep, so the next measurement covers the whole cycle including this
        // frame's pacing.
        lastFrameTime = System.currentTimeMillis();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The view size feeds hit testing, bitmap fitting, mask sizing and the centre-to-GL
        // conversion in onDrawFrame.
        table.viewWidth = width;
        table.viewHeight = height;
        // Width over height; for example, 1080x1920 gives 0.5625, which is used to scale the
        // horizontal or vertical translation.
        table.aspectRatio = (float) width / height;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Compiles the particle shaders from raw resources and links them. program stays 0 if
        // either shader fails to compile or the link fails, and the attribute and uniform handles
        // below are then looked up on that 0.
        final String vertexSource = AppUtils.readRawText(table.context, R.raw.vertex_particle);
        final String fragmentSource = AppUtils.readRawText(table.context, R.raw.fragment_particle);
        int[] shaders = table.shaderHandles;
        int vertexShader = GlUtil.compileShader(GLES30.GL_VERTEX_SHADER, vertexSource);
        int program = 0;
        if (vertexShader != 0) {
            int fragmentShader = GlUtil.compileShader(GLES30.GL_FRAGMENT_SHADER, fragmentSource);
            if (fragmentShader != 0) {
                // Shader handles are stored only when the table provides a two-slot array for
                // them.
                if (shaders != null && shaders.length == 2) {
                    shaders[0] = vertexShader;
                    shaders[1] = fragmentShader;
                }
                int newProgram = GLES30.glCreateProgram();
                GlUtil.checkGlError("glCreateProgram");
                if (newProgram == 0) {
                    Log.e("GlUtil", "Could not create program");
                }
                GLES30.glAttachShader(newProgram, vertexShader);
                GlUtil.checkGlError("glAttachShader");
                GLES30.glAttachShader(newProgram, fragmentShader);
                GlUtil.checkGlError("glAttachShader");
                GLES30.glLinkProgram(newProgram);
                int[] linkStatus = new int[1];
                GLES30.glGetProgramiv(newProgram, GLES30.GL_LINK_STATUS, linkStatus, 0);
                // On failure the program is deleted and 0 is kept.
                if (linkStatus[0] != GLES30.GL_TRUE) {
                    Log.e("GlUtil", "Could not link program: ");
                    Log.e("GlUtil", GLES30.glGetProgramInfoLog(newProgram));
                    GLES30.glDeleteProgram(newProgram);
                } else {
                    program = newProgram;
                }
            }
        }
        table.program = program;
        // Handle names must match the variables declared in the two raw shader sources;
        // onDrawFrame passes these handles to every draw call.
        table.mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        table.positionHandle = GLES20.glGetAttribLocation(table.program, "a_Position");
        table.texCoordsHandle = GLES20.glGetAttribLocation(table.program, "a_TexCoords");
        table.alphaHandle = GLES20.glGetUniformLocation(table.program, "u_Alpha");
        table.isColorHandle = GLES20.glGetUniformLocation(table.program, "u_IsColor");
    }
}
