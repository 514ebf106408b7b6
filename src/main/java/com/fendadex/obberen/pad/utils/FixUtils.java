/*
 * Works around screen layout problems on phones with virtual navigation keys and on API 26.
 * fixLayaOffset and fixDirectionOffset compute a negative offset when a phone is in reverse
 * landscape with a visible navigation bar, using isNavigationBarShowInHorizon to detect the bar.
 * fixNavigationBar narrows a picker's root view by the bar height. fixedOrientation clears the
 * requested orientation of translucent or floating activities through reflection.
 */
package com.fendadex.obberen.pad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.bigkoo.pickerview.view.BasePickerView;
import com.blankj.utilcode.util.BarUtils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.core.utils.NavigationBarUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 目前全面屏修复
 * <p>
 * Build.VERSION.SDK_INT==26 且 Activity 为透明或浮窗时，修复其方向设置
 */

public class FixUtils {

    /**
     * 横屏（旋转270度）且虚拟按键正在显示时，返回导航栏高度的负值作为偏移
     * @param activity The {@link Activity} object to repair
     * @return an offset
     */
    public static int fixDirectionOffset(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        if (wm == null) {
            return 0;
        }

        /**
         * 非平板且处于反向横屏
         */
        boolean isDirection = false;
        // Only non-tablets rotated 270 degrees qualify; all other rotations get 0.
        if (!AndroidUtils.checkIsTable() && wm.getDefaultDisplay().getRotation() == Surface.ROTATION_270) {
            isDirection = true;
        }

        /**
         * 有虚拟按键并且正在显示
         */
        boolean navBarShow = false;
        // The utility's hidden check and the size comparison in isNavigationBarShowInHorizon must
        // both agree that the bar is visible.
        if (isDirection && !NavigationBarUtils.isNavBarHide(activity) && isNavigationBarShowInHorizon(activity)) {
            navBarShow = true;
        }

        /**
         * 满足条件则通过BarUtils.getNavBarHeight()获取导航栏高度，并取负值设置偏移量
         */
        if (isDirection && navBarShow) {
            // For example, a 126 px navigation bar yields an offset of -126.
            int offset = -BarUtils.getNavBarHeight();
            LoggerWriter.i("修复因虚拟按键导致的偏移：-" + offset);
            return offset;
        }

        return 0;
    }

    /**
     * 采用导航栏高度做偏移值
     * */
    public static int fixLayaOffset(Activity activity) {
        /**
         * 没有导航栏时无需偏移
         */
        if (!NavigationBarUtils.realHasNavigationBar(activity)) {
            return 0;
        }

        // Devices without a real navigation bar skip the rotation checks entirely and get 0.
        return fixDirectionOffset(activity);
    }

    /**
     * 有虚拟按键且不是平板时，将选择器根布局宽度减去虚拟按键高度
     */
    public static void fixNavigationBar(Activity activity, BasePickerView pickerView) {
        final int virtualBarHeight = NavigationBarUtils.getVirtualBarHeight(activity);
        // Nothing is done when there is no virtual bar or the device is a pad.
        if (virtualBarHeight <= 0 || AndroidUtils.isPad(activity)) {
            return;
        }

        try {
            // rootView is a private field of the picker library, reached by reflection; if it
            // cannot be read, the exception is logged and the width is left unchanged.
            Field field = BasePickerView.class.getDeclaredField("rootView");
            field.setAccessible(true);
            final ViewGroup rootView = (ViewGroup) field.get(pickerView);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Waits for the first layout that has a real width, then removes itself so the
                    // width is reduced only once. For example, a width of 1920 and a bar height of
                    // 120 give 1800.
                    if (rootView.getWidth() > 0) {
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ViewGroup.LayoutParams rootViewParams = rootView.getLayoutParams();
                        rootViewParams.width = rootView.getWidth() - virtualBarHeight;
                        rootView.setLayoutParams(rootViewParams);
                    }
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static boolean fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(activity);
            // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so the activity no longer
            // requests a fixed orientation.
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void fixedOrientation(Activity activity) {
        // Applies only on API 26 (Build.VERSION_CODES.O), and only to translucent or floating
        // activities.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(activity)) {
            fixOrientation(activity);
        }
    }

    private static boolean isTranslucentOrFloating(Activity activity) {
        boolean isTranslucentOrFloating = false;
        TypedArray ta = null;
        try {
            //noinspection JavaReflectionMemberAccess
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            ta = activity.obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, new Object[]{ta});
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        return isTranslucentOrFloating;
    }

    /**
     * 横屏下底部虚拟按键--导航栏是否处于显示状态
     */
    public static boolean isNavigationBarShowInHorizon(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        Point point      = new Point();
        Point realPoint   = new Point();
        // getSize excludes system decorations while getRealSize includes them, so a visible side
        // navigation bar makes the widths differ. For example, a real width of 2340 and a usable
        // width of 2220 mean the bar is showing.
        display.getSize(point);
        display.getRealSize(realPoint);

        /**
         * 横屏只需要检查x坐标是否相同即可，无需检查y
         */
        return realPoint.x != point.x;
    }
}
