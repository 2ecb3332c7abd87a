/*
 * Shows an activity whose onCreate does only the base AppCompat setup, with no content view or
 * state of its own.
 */
package com.nordelor.wallpaper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
