/*
 * Works out whether the device shows an on-screen navigation bar, how tall it is and whether the
 * user has hidden it. Brand and ROM checks from Rom pick a per-vendor settings key, which
 * isNavBarHide reads from the secure or global settings table. Bar presence comes from scanning an
 * Activity's decor view. For other contexts and older releases it comes instead from the framework
 * config flag, the emulator system property and the vivo gesture setting. getVirtualBarHeight
 * builds on that presence check.
 */
package com.fendadex.obberen.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

import kotlin.text.StringsKt;

public class NavigationBarUtils {


    /**
     * 获取手机型号对应的虚拟键的字段
     */
    public static String getDeviceForceName() {
        // Order matters here. The blank, Huawei and Honor brand checks run before any Rom call,
        // and every unmatched device falls back to the same key as the Huawei case.
        String brand = Build.BRAND;
        if (StringsKt.isBlank(brand)) {
            return "navigationbar_is_min";
        } else if (brand.equalsIgnoreCase("HUAWEI") || "HONOR".equals(brand)) {
            return "navigationbar_is_min";
        } else if (((Rom.isMiui()) || (Rom.check("XIAOMI"))) || (Rom.isHyperOs())) {
            return "force_fsg_nav_bar";
        } else if (Rom.isVivo()) {
            return "navigation_gesture_on";
        } else if (Rom.isOnePlus()) {
            return "navigation_mode";
        } else if (Rom.isOppo()) {
            return "hide_navigationbar_enable";
        } else if (Rom.check("samsung")) {
            return "navigationbar_hide_bar_enabled";
        } else if (brand.equalsIgnoreCase("Nokia")) {
            // On Nokia, Android 9 and later use the swipe-up gesture key instead of the older hide
            // key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return "swipe_up_to_switch_apps_enabled";
            } else {
                return "navigation_bar_can_hiden";
            }
        } else {
            return "navigationbar_is_min";
        }
    }


    /**
     * 获取虚拟键的高度
     */
    @SuppressWarnings("all")
    public static int getVirtualBarHeight(Context context) {
        int vh = 0;
        if (!realHasNavigationBar(context)) {
            return 0;
        }
        Resources resources = context.getResources();
        // Reads the framework's own navigation bar height dimension, in pixels, only after a bar
        // is known to exist.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        vh = resources.getDimensionPixelSize(resourceId);
        return vh;
    }

    /**
     * 检查是否存在虚拟按键栏 hasNavigationBar
     *
     * @return 有则返回true  无则false
     */
    @SuppressLint("PrivateApi")
    private static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The emulator property overrides the config flag: "1" means hardware keys and no bar,
            // and "0" forces a bar. Any other value, or a reflection failure, keeps the config
            // result.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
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

    /**
     * 查询导航栏是否隐藏
     */
    public static boolean isNavBarHide(Context context ) {
        try {
            // Vivo, Oppo and OnePlus keep their key in the secure settings table, and other ROMs
            // keep it in the global one. A missing key defaults to 0, meaning not hidden, and any
            // exception also yields false.
            if (!StringsKt.isBlank(Build.BRAND) && (Rom.isVivo() || Rom.isOppo() || Rom.isOnePlus())) {
                return Settings.Secure.getInt(context.getContentResolver(), getDeviceForceName(), 0) != 0;
            } else {
                return Settings.Global.getInt(context.getContentResolver(), getDeviceForceName(), 0) != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     *  通过遍历DecorView 子View判断是否导航栏包含id 为"navigationBarBackground"的View
     * @return 存在则true
     */
    private static boolean isNavigationBarExist(@NonNull Activity context) {
        ViewGroup vp = (ViewGroup) context.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // Children without an id (-1) are skipped. The rest are matched by resource entry
                // name rather than by a fixed id.
                if (vp.getChildAt(i).getId() != -1) {
                    try {
                        if ("navigationBarBackground".equals(context.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                            return true;
                        }
                    } catch (Resources.NotFoundException e) {
                        // Generated ids have no resource entry name and cannot match.
                    }
                }
            }
        }
        return false;
    }

    /**
     * 注意不同的rom 可能方式不一样，注意适配
     */
    public static boolean realHasNavigationBar(Context context) {
        // Above Lollipop with an Activity, the real decor view decides. Otherwise the static
        // config is used, and a turned-on vivo gesture setting counts as no bar.
        if (Build.VERSION.SDK_INT> Build.VERSION_CODES.LOLLIPOP
                && context instanceof  Activity) {
            return isNavigationBarExist((Activity) context);
        } else {
            boolean hasNav = hasNavigationBar(context);
            //hasNav为true 并且 vivoNavigationGestureEnabled 为false 时 有导航
            return hasNav && (!vivoNavigationGestureEnabled(context));
        }
    }

    /**
     * Any nonzero value of the vivo gesture setting counts as enabled; an absent setting reads as
     * 0.
     */
    @SuppressLint("WrongConstant")
    private static boolean vivoNavigationGestureEnabled(Context context) {
        int id = Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0);
        return id != 0;
    }


}
