package com.i61.base.util.view;

import android.app.Activity;
import android.view.View;

/**
 * 系统栏显示控制
 */
public class SystemBarUtils {

    /**
     * 隐藏状态栏和导航栏(沉浸式, 从边缘滑动时临时显示), 布局保持稳定
     */
    public static void hideStableStatusBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
