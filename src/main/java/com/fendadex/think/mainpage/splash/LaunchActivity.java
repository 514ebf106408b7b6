/*
 * Shows the launch layout and a toast, then after 5,000 ms on the UI thread opens the splash
 * screen with true and finishes.
 */
package com.fendadex.think.mainpage.splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.common.KlzzNavigator;

/**
 * <p>
 *   该Activity5秒左右跳转下一Activity
 */
public class LaunchActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lauch);
        ToastUtils.showShort("5秒后跳转");
        // The delayed runnable holds this activity; it navigates and finishes even if the user has
        // already left the screen.
        ViewUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                KlzzNavigator.getInstance(LaunchActivity.this).toSplash(true);
                finish();
            }
        }, 5 * 1000);
    }
}
