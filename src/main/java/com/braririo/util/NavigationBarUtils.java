/*
 * Decides whether the device shows an on-screen navigation bar and how tall it is. For an Activity
 * on API 22 or later, realHasNavigationBar scans the window's decor view for the bar's background
 * view. Otherwise it combines a framework config flag, the qemu.hw.mainkeys system property and a
 * gesture-navigation setting. getVirtualBarHeight returns 0 when no bar is found, and otherwise
 * the framework dimension navigation_bar_height in pixels.
 */
package com.braririo.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

/**
 * @Desc 判断有没有底部虚拟导航栏
 */
public class NavigationBarUtils {

    public static int getVirtualBarHeight(Context context) {
        int vh = 0;
        boolean realHas = realHasNavigationBar(context);
        if (!realHas) {
            return vh;
        }
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        vh = res.getDimensionPixelSize(resourceId);
        return vh;
    }

    private static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources resources = context.getResources();
        // Starts from the framework bool config_showNavigationBar. An id of 0 means the resource
        // is absent, and the default of false stays.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if(id>0) {
            hasNavigationBar =  resources.getBoolean(id);
        }
        try {
            // SystemProperties is not public API, so it is reached by reflection; any failure is
            // printed and the config value is kept.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // A value of 1 forces no bar and 0 forces one; any other value leaves the config
            // result in place.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }

    private static boolean isNavigationBarExist(@NonNull Activity activity) {
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                try {
                    // Children without an id are skipped. Only a direct child whose resource entry
                    // name is navigationBarBackground counts as the bar.
                    if (vp.getChildAt(i).getId() != -1
                            && "navigationBarBackground".equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                        return true;
                    }
                } catch (Resources.NotFoundException e) {
                    // Generated ids have no resource entry name and cannot match.
                }
            }
        }
        return false;
    }

    public static boolean realHasNavigationBar(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && context instanceof Activity) {
            return isNavigationBarExist((Activity) context);
        } else {
            boolean hasNavigationBar = hasNavigationBar(context);
            //这里里面要加一个vivo的做个处理
            if (hasNavigationBar) hasNavigationBar = !vivoNavigationGestureEnabled(context);
            return hasNavigationBar;
        }
    }

    private static boolean vivoNavigationGestureEnabled(Context context) {
        // A non-zero navigation_gesture_on value (0 when the setting is absent) means gesture
        // navigation is on, so the bar is treated as absent.
        int val = Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0);
        return val != 0;
    }
}
