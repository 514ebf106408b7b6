/*
 * Formats epoch-millisecond timestamps as text with SimpleDateFormat, falling back to a full
 * date-time pattern.
 */
package com.i61.base.util;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarUtil {

    /**
     * 将timeStamp转成时间格式
     * @param time 时间戳
     * @param pattern 时间格式，如果为null，使用"yyyy-MM-dd HH:mm:ss"
     * @return
     */
    public static String timeStamp2Date(long time, @NonNull String pattern) {
        // Null and empty patterns both fall back to the default pattern.
        if (pattern == null) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        if (pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        // A formatter is built per call because SimpleDateFormat is not thread-safe. It uses the
        // default time zone, so time 0 prints "1970-01-01 00:00:00" only under UTC.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(time));
    }

    /**
     * 时间戳转换2
     *
     * @return
     */
    public static String timestamp2Date_2(long time) {
        return timeStamp2Date(time, "yyyy-MM-dd HH:mm:ss");
    }

}
