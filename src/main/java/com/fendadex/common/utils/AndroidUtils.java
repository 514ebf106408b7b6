package com.fendadex.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;

/**
 * 设备信息: 平板判断、内存、CPU、刘海屏、导航栏、屏幕尺寸
 */
public class AndroidUtils {

    /**
     * 最小宽度不小于 600dp 视为平板
     */
    private static final int TABLET_MIN_WIDTH_DP = 600;
    private static final long MB = 1024 * 1024;

    private AndroidUtils() {
    }

    /**
     * 是否平板: 按屏幕最小宽度(dp)判断
     */
    public static boolean checkIsTable() {
        Configuration config = Utils.getApp().getResources().getConfiguration();
        return config.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    /**
     * 是否平板: 按系统给出的屏幕尺寸等级(large 及以上)判断
     */
    public static boolean isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    /**
     * 可用内存(字节)
     */
    public static long getMemoryFree(Context context) {
        return memoryInfo(context).availMem;
    }

    /**
     * 总内存(字节)
     */
    public static long getTotalMemory(Context context) {
        return memoryInfo(context).totalMem;
    }

    public static int getMemoryFreeMB() {
        return (int) (getMemoryFree(Utils.getApp()) / MB);
    }

    public static int getTotalMemoryMB() {
        return (int) (getTotalMemory(Utils.getApp()) / MB);
    }

    /**
     * 各核 cpuinfo_max_freq 中的最大值(KHz), 读不到时为 -1
     */
    public static int getCPUMaxFreqKHz() {
        int max = -1;
        for (int i = 0; i < Runtime.getRuntime().availableProcessors(); i++) {
            File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            if (!file.exists()) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line = reader.readLine();
                if (line != null) {
                    max = Math.max(max, Integer.parseInt(line.trim()));
                }
            } catch (Exception ignored) {
                // 该核不可读时跳过
            }
        }
        return max;
    }

    /**
     * 是否刘海屏(Android P 起由系统给出的 DisplayCutout 判断)
     */
    public static boolean hasNotchScreen(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /**
     * 设备是否有虚拟导航栏
     */
    public static boolean hasDeviceNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean has = id > 0 && res.getBoolean(id);
        try {
            Class<?> sp = Class.forName("android.os.SystemProperties");
            Method get = sp.getMethod("get", String.class);
            String mainKeys = (String) get.invoke(null, "qemu.hw.mainkeys");
            if ("1".equals(mainKeys)) {
                has = false;
            } else if ("0".equals(mainKeys)) {
                has = true;
            }
        } catch (Exception ignored) {
            // 取不到系统属性时以资源配置为准
        }
        return has;
    }

    /**
     * 屏幕真实尺寸(像素, 含系统栏), 取不到时为 null
     */
    public static Point getScreenSize() {
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return null;
        }
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }
}
