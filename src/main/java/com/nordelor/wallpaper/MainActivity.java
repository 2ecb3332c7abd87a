/*
 * Shows the folder list screen, drawn edge to edge under a transparent status bar, and starts
 * loading media once storage access is available. onCreate wires a FolderAdapter over items into a
 * one-column grid and attaches MainFolderListener and BrowseClickListener. It then either starts a
 * MediaLoadTask thread at once or asks for storage permissions. onRequestPermissionsResult starts
 * the same task when the first result for request code 1 is granted. The task receives this
 * activity and a MainActivityRef.
 */
package com.nordelor.wallpaper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import app.wallpaper.folder.util.AppUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.folder.BrowseClickListener;
import app.folder.Folder;
import app.folder.FolderAdapter;
import app.folder.MainActivityRef;
import app.folder.MainFolderListener;
import app.media.MediaLoadTask;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity,
     * normally the main thread.
     */
    public Handler handler = new Handler();

    public RecyclerView recyclerView;
    public String storagePath;
    public FolderAdapter adapter;
    public ArrayList<Folder> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Clearing translucent status and enabling system bar backgrounds lets setStatusBarColor
        // take effect; the layout flags let content draw under the status bar with stable insets.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int option = window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);


        storagePath = AppUtils.getFolderPath(this);
        items = new ArrayList<>();
        adapter = new FolderAdapter(this, items);
        adapter.listener = new MainFolderListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        // Span count 1 lays the folders out in a single column, like a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.confirm).setOnClickListener(new BrowseClickListener(this));



        // Runtime requests exist only from Android M; on older versions this branch requests
        // nothing and no loading starts.
        if (!AppUtils.hasStoragePermission(this)) {
            if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M) {
                // Request code 1 is matched in onRequestPermissionsResult, which checks only the
                // first result, WRITE_EXTERNAL_STORAGE.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } else {
            MainActivityRef activityRef = new MainActivityRef(this);
            // Loading runs on a new plain thread so scanning stays off the main thread; each call
            // starts a fresh thread.
            new Thread(new MediaLoadTask(this, activityRef)).start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            // If request is cancelled, the result arrays are empty.
            case 1:
                // An empty result array leaves media unloaded, and so does a write denial even
                // when read was granted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission is granted. Continue the action.
                    MainActivityRef activityRef = new MainActivityRef(this);
                    new Thread(new MediaLoadTask(this, activityRef)).start();
                }
                // Any other request code falls through the switch with nothing done.
                return;

        }
    }
}
