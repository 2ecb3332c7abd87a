/*
 * Provides a translucent SurfaceView that starts a worker thread when its surface is created and
 * stops it when the surface is destroyed. The worker and surfaceDestroyed share lock and running.
 * The worker loops, notifying and then waiting on lock, while surfaceDestroyed clears running and
 * wakes it under the same lock so the loop exits. hardWareEnabled, frameDelay and screenLocation
 * are only stored here.
 */
package com.nordelor.wallpaper;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    public final SurfaceHolder holder;
    public boolean running;
    public final Object lock = new Object();
    public boolean hardWareEnabled = true;
    public boolean ready = false;
    /**
     * Milliseconds per frame; 16 is 1000/60 with integer division.
     */
    public int frameDelay = 16;
    public int[] screenLocation = new int[2]; //0:x 1:y

    public BaseSurfaceView(@NonNull Context context) {
        this(context, null);
    }

    public BaseSurfaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSurfaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        holder = getHolder();
        holder.addCallback(this);
        setZOrderOnTop(false);
        // Media-overlay order puts this surface above regular surface views but still behind the
        // window; the TRANSLUCENT format lets transparent pixels show what lies beneath.
        setZOrderMediaOverlay(true);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public void run() {
        // If running was cleared before the thread began, the loop body never runs and the thread
        // ends at once.
        if (running) {
            while (running) {
                // wake a waiting thread, then wait to be woken again
                synchronized (lock) {
                    try {
                        lock.notify();
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void setEnableHardWare(boolean enable) {
        hardWareEnabled = enable;
    }

    /**
     * Integer division: 60 fps gives 16 ms and 30 gives 33. Zero or negative input keeps the
     * previous delay, and values above 1000 give 0.
     */
    public void setFrame(int fps) {
       if (fps > 0) {
            frameDelay = 1000 / fps;
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // running is set before the thread starts so run() sees true on its first check; each
        // surfaceCreated starts a new thread.
        running = true;
        new Thread(this).start();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        // Refreshes the view's on-screen x and y into screenLocation whenever the surface size or
        // format changes.
        getLocationOnScreen(screenLocation);
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Wakes the waiting worker so it sees running is false and ends.
        synchronized (lock) {
            running = false;
            lock.notifyAll();
        }
    }
}
