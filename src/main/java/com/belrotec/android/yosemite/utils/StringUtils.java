/*
 * Static string and float checks.
 */
package com.belrotec.android.yosemite.utils;

public final class StringUtils {

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 判断是否为整数
     */
    public static boolean judgeIsDecimal(float value){
        // 3.0f % 1 is 0, so true; 2.5f leaves 0.5, so false.
        return (value % 1 == 0);
    }
}
