/*
 * Runs the photo table as a live wallpaper. Each engine builds its own PhotoRenderer and a
 * GLSurfaceView whose getHolder returns the engine's surface holder, so the GL thread draws onto
 * the wallpaper surface. The engine registers a ConfigReceiver for the broadcast sent by
 * PhotoActivity's apply button. It pauses or resumes GL and the renderer as visibility changes,
 * and on destroy it unregisters the receiver and stops the GL thread.
 */
package com.nordelor.wallpaper.phototable;

import android.content.Context;
import android.content.IntentFilter;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.photo.ConfigReceiver;
import app.photo.PhotoRenderer;

/**
 * The photo table as a live wallpaper.
 */
public class PhotoWallpaperServices extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new PhotoEngine();
    }

    public class PhotoEngine extends Engine {
        public PhotoRenderer renderer;
        public EngineGLSurfaceView glSurfaceView;
        public ConfigReceiver receiver;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Without this, the engine receives no touches to pass to the renderer.
            setTouchEventsEnabled(true);
            renderer = new PhotoRenderer(PhotoWallpaperServices.this);
            glSurfaceView = new EngineGLSurfaceView(PhotoWallpaperServices.this);
            glSurfaceView.setEGLContextClientVersion(2);
            glSurfaceView.setRenderer(renderer);
            receiver = new ConfigReceiver(this);
            // Pairs with the unregisterReceiver call in onDestroy. Skipping either would leak the
            // receiver.
            registerReceiver(receiver, new IntentFilter("action_photo_config_change"));
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            renderer.handleTouch(event);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // A hidden wallpaper stops rendering and the renderer's timing; becoming visible
            // restarts both.
            if (visible) {
                glSurfaceView.onResume();
                renderer.onResume();
            } else {
                glSurfaceView.onPause();
                renderer.onPause();
            }
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(receiver);
            glSurfaceView.release();
            super.onDestroy();
        }

        /** A GLSurfaceView that draws on the engine's surface. */
        public class EngineGLSurfaceView extends GLSurfaceView {
            public EngineGLSurfaceView(Context context) {
                super(context);
            }

            @Override
            public SurfaceHolder getHolder() {
                // GLSurfaceView takes its surface from getHolder, so returning the engine's holder
                // makes it draw onto the wallpaper rather than onto a window it is never attached
                // to.
                return getSurfaceHolder();
            }

            /** Stops the GL thread, as a detach from a window would. */
            public void release() {
                // The view is never attached to a window, so detach is called by hand here to end
                // the render thread.
                super.onDetachedFromWindow();
            }
        }
    }
}
