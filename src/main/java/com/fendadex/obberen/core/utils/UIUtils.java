package com.fendadex.obberen.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen and view helpers.
 */
public class UIUtils {

    public static int dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A full-screen (tall, notch-era) display: its long side is at least 1.97 times its short
     * side, where 16:9 screens have 1.78.
     */
    public static boolean isAllScreenDevice(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return false;
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        float longSide = Math.max(point.x, point.y);
        float shortSide = Math.min(point.x, point.y);
        return shortSide > 0 && longSide / shortSide >= 1.97f;
    }

    public static int getVirtualBarHeight(Context context) {
        return NavigationBarUtils.getVirtualBarHeight(context);
    }

    /**
     * A copy of what the view shows, taken from its drawing cache; null when the view has no size.
     */
    public static Bitmap loadBitmapFromViewBySystem(View view) {
        if (view == null) return null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        Bitmap bitmap = cache == null ? null : Bitmap.createBitmap(cache);
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }
}
