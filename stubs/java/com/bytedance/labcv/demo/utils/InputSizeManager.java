// Stand-in for the ByteDance effects demo helpers (labcv demo): scales camera frames down to about 360 pixels on their short side for detection.
package com.bytedance.labcv.demo.utils;

import android.content.Context;

public class InputSizeManager {
    private static final int PREFER_SHORT_SIDE = 360;

    public static float getPreferSampleSize(Context context, Object helper, int width, int height) {
        int shortSide = Math.min(width, height);
        return shortSide <= PREFER_SHORT_SIDE ? 1f : (float) PREFER_SHORT_SIDE / shortSide;
    }
}
