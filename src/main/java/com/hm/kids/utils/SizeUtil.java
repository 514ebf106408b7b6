package com.hm.kids.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 尺寸工具
 */
public class SizeUtil {
    /**
     * dp转像素
     * @param resources 资源管理器
     * @param dp 单位dp数
     * @return 像素值
     */
    public static float dp2px(Resources resources, float dp) {
        // dp scales with screen density only. For example, 10dp at density 2.0 gives 20px.
        return getPxSize(resources, TypedValue.COMPLEX_UNIT_DIP, dp);
    }


    /**
     * 计算px尺寸
     *
     * @param resources 资源管理器
     * @param unit 单位类型，参照TypedValue
     * @param sp 该单位下的数值
     * @return px尺寸
     */
    public static float getPxSize(Resources resources, int unit, float sp) {
        // The result is an unrounded float. Unit must be a TypedValue COMPLEX_UNIT_* constant; an
        // unknown unit yields 0.
        return TypedValue.applyDimension(unit, sp, resources.getDisplayMetrics());
    }


    /**
     * sp转像素
     * @param resources 资源管理器
     * @param sp 单位sp数
     * @return 像素值
     */
    public static float sp2px(Resources resources, float sp) {
        // sp also scales with the user's font size setting.
        return getPxSize(resources, TypedValue.COMPLEX_UNIT_SP, sp);
    }
}
