// Stand-in for the wx common utility module (DisplayUtils): dp conversion and screen size from the context's display metrics.
package com.wx.android.common.util;

import android.content.Context;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
