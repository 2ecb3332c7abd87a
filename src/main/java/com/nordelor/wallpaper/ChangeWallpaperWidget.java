/*
 * Drives a home-screen widget whose tap sets a random image from the app's folder as the system
 * wallpaper. onUpdate attaches, to each widget's root view, a broadcast PendingIntent carrying a
 * package-specific change action. That tap returns to onReceive, which picks a random path and
 * decodes it with twice the screen width and height. It then re-encodes the image as JPEG and
 * hands the bytes to WallpaperManager. Every action, matched or not, is also passed on to
 * AppWidgetProvider's own onReceive.
 */
package com.nordelor.wallpaper;

import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import app.wallpaper.folder.util.AppUtils;

import app.media.MediaUtils;
import app.wallpaper.folder.util.ScreenUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implementation of App Widget functionality.
 */
public class ChangeWallpaperWidget extends AppWidgetProvider {

    /**
     * Reassigned for every widget id, so after onUpdate it holds the views built for the last id.
     */
    public RemoteViews remoteViews;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.change_wallpaper_widget_layout);
            // Built from the package name so it matches the check in onReceive; a package named
            // com.nordelor.wallpaper gives com.nordelor.wallpaper.action_change_wallpaper.
            Intent actionChangeWallpaperIntent =  new Intent(context.getPackageName() + ".action_change_wallpaper");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O most implicit broadcasts no longer reach manifest receivers, so
                // the intent is made explicit to this class.
                actionChangeWallpaperIntent.setClass(context.getApplicationContext(), ChangeWallpaperWidget.class);
                // also deliver to receivers of apps in the background
                actionChangeWallpaperIntent.addFlags(0x01000000);
            }
            // Request code 0 with FLAG_UPDATE_CURRENT gives all widgets one shared PendingIntent,
            // refreshed on each call, so every widget triggers the same action.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                    actionChangeWallpaperIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.root, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("ChangeWallpaperWidget", "onReceive: action: " + action);
        if (TextUtils.equals(action, context.getPackageName() + ".action_change_wallpaper")) {
            String path = MediaUtils.findRandomPath(context, AppUtils.getFolderPath(context));
            if(path != null) {
                Point point = ScreenUtils.getScreenSize(context);
                // The decode target is twice the screen in each dimension; a 1080x2340 screen
                // passes 2160 and 4680.
                Bitmap bitmap = AppUtils.decodeBitmap(path, point.x * 2, point.y * 2);
                    if (bitmap != null) {
                        Log.d("WallpaperUtils", "setWallpaper: size: " + bitmap.getWidth() + ",  " + bitmap.getHeight());
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(
                                context.getApplicationContext());

                        InputStream in = null;
                        ByteArrayOutputStream out = null;
                        try {
                            out = new ByteArrayOutputStream();
                            // The bitmap is re-encoded at JPEG quality 100 and wrapped in a stream
                            // because setStream takes an InputStream.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            byte[] bytes = out.toByteArray();
                            in = new ByteArrayInputStream(bytes);
                            // From Android N, the null crop hint uses the whole image, true allows
                            // backup, and FLAG_SYSTEM targets only the home-screen wallpaper;
                            // older versions use the one-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                wallpaperManager.setStream(in, null, true,
                                        WallpaperManager.FLAG_SYSTEM);
                            } else {
                                wallpaperManager.setStream(in);
                            }
                        } catch (IOException e) {
                            Log.e("WallpaperUtils", "setWallpaper failed", e);
                        } catch (Exception e) {
                            Log.e("WallpaperUtils", "setWallpaper failed", e);
                        } finally {
                            // Closing byte-array streams does not affect their data; any exception
                            // here is swallowed so it cannot escape onReceive.
                            try {
                                if (in != null) {
                                    in.close();
                                }
                                if (out != null) {
                                    out.close();
                                }
                            } catch (Exception e) { }
                        }
                    }

            }
        }
        // Runs for every action, so APPWIDGET_UPDATE broadcasts still reach onUpdate through the
        // base class.
        super.onReceive(context, intent);
    }
}
