package com.hm.kids.utils;

import android.content.res.Resources;

/**
 * dp to px by the screen's density.
 */
public class DensityUtil {

    public static float getScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * getScale() + 0.5f);
    }
}
