/*
 * Shows a full-screen, untitled splash while HostInitHelper initialises, then opens the main
 * screen.
 */
package com.belrotec.android.yosemite.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.belrotec.android.yosemite.utils.HostInitHelper;

@SuppressLint("AutoDispose")
public class YoseSplashActivity extends AppCompatActivity {

    private void startMainActivity() {
        startActivity(new Intent(this, YoseMainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The main screen starts only from this callback, and the splash then finishes itself, so
        // back never returns to it.
        HostInitHelper.init(this::startMainActivity);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
