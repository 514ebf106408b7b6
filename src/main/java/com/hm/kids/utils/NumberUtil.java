/*
 * Converts a millisecond gap to seconds rounded to two decimals.
 */
package com.hm.kids.utils;

import java.math.BigDecimal;

/**
 * 数字工具类
 */
public class NumberUtil {

    /**
     * 格式化事件时间
     * @param gapMs 有效间隔
     * @return 事件戳，单位秒，保留两位小数
     */
    public static double formatEventTime(long gapMs) {
        if (gapMs == 0) {
            return 0d;
        }
        // valueOf(1235, 3) is 1.235, which rounds half up to 1.24; -1235 gives -1.24.
        BigDecimal bigDecimal = BigDecimal.valueOf(gapMs, 3);
        BigDecimal newTime = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return newTime.doubleValue();
    }


}
