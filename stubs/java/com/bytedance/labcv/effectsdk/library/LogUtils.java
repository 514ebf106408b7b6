// Stand-in for the ByteDance effect SDK (labcv effectsdk): its log.
package com.bytedance.labcv.effectsdk.library;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "EffectSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
