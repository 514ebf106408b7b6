// Stand-in for the ByteDance effects demo helpers (labcv demo): the demo's switches (no profiling, texture input) and the TV check.
package com.bytedance.labcv.demo.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static boolean isProfile() {
        return false;
    }

    public static boolean isUseYuv() {
        return false;
    }

    public static boolean isTv(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }
}
