package com.i61.base.util;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;

/**
 * 尺寸换算与资源读取
 */
public class UiUtils {

    public static int dp2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }
}
