/*
 * GLSurfaceView that draws the photo table with its own PhotoRenderer. It passes touches and
 * pause/resume to the renderer after GLSurfaceView's own handling.
 */
package com.nordelor.wallpaper.phototable;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.photo.PhotoRenderer;

/**
 * The preview of the photo table on the settings screen.
 */
public class PhotoGLSurfaceView extends GLSurfaceView {

    public final PhotoRenderer renderer;

    public PhotoGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Requests an OpenGL ES 2.0 context. This must come before setRenderer, because
        // GLSurfaceView rejects the call once its render thread exists.
        setEGLContextClientVersion(2);
        renderer = new PhotoRenderer(context);
        setRenderer(renderer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The renderer's answer decides whether this view keeps receiving the rest of the gesture.
        return renderer.handleTouch(event);
    }

    @Override
    public void onPause() {
        super.onPause();
        renderer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        renderer.onResume();
    }
}
