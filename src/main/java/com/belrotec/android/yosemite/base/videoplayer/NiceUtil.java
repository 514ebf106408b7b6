package com.belrotec.android.yosemite.base.videoplayer;

import android.content.Context;

/**
 * Size helpers of the video player views.
 */
public class NiceUtil {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
