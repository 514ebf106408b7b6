/*
 * Formats millisecond timestamps as date strings using String.format date conversions on a Date,
 * and formats second counts as durations. Each duration method builds its two-digit fields through
 * the private unitFormat helper. All methods are static and keep no state, so they can be called
 * in any order from any thread.
 */
package com.fendadex.common.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.Date;

/**
 * 时间戳工具类，提供一系列时间戳和日期处理方法
 * <p>主要功能包括：
 * <ul>
 *   <li>时间戳与日期格式转换</li>
 *   <li>多种日期格式输出</li>
 *   <li>时长格式化显示</li>
 *   <li>时间单位换算</li>
 * </ul>
 */
public class TimeStampUtils {

    // ==================== 日期格式转换方法 ====================

    /**
     * 将时间戳转换为年月日格式
     * <p>输出格式：yyyy.MM.dd
     * @param timeStamp 时间戳（毫秒）
     * @return 格式化后的日期字符串
     */
    @SuppressLint("DefaultLocale")
    public static String convertTimeToYearDay(final long timeStamp) {
        // %tC prints the century and %ty the two-digit year, so together they give a four-digit
        // year; %< reuses the single Date argument for every field. For example, 5 March 2024 in
        // the default time zone prints "2024.03.05".
        return String.format("%tC%<ty.%<tm.%<td", new Date(timeStamp));
    }

    /**
     * 将时间戳转换为指定分隔符的年月日格式
     * @param timeStamp 时间戳（毫秒）
     * @param timeSplit 日期分隔符，为空时默认使用"."
     * @return 格式化后的日期字符串
     */
    @SuppressLint("DefaultLocale")
    public static String convertTimeToYearMonthDay(final long timeStamp, String timeSplit) {
        Date date = new Date(timeStamp);
        // A null or empty separator falls back to "."; anything else is used exactly as given.
        timeSplit = TextUtils.isEmpty(timeSplit) ? "." : timeSplit;
        // The separator is joined into the format pattern itself, so it must not contain '%' or it
        // will be read as a conversion.
        return String.format("%tC%<ty" + timeSplit + "%<tm" + timeSplit + "%<td", date);
    }

    /**
     * 将时间戳转换为年月日时间格式
     * <p>输出格式：yyyy.MM.dd HH:mm
     * @param timeStamp 时间戳（毫秒）
     * @param timeSplit 日期分隔符，为空时默认使用"."
     * @return 格式化后的日期时间字符串
     */
    @SuppressLint("DefaultLocale")
    public static String convertTimeToYearMonthDayTime(final long timeStamp, String timeSplit) {
        Date date = new Date(timeStamp);
        timeSplit = TextUtils.isEmpty(timeSplit) ? "." : timeSplit;
        // %tR appends the time as 24-hour HH:mm after a space, e.g. "2024-03-05 14:07" when the
        // separator is "-".
        return String.format("%tC%<ty" + timeSplit + "%<tm" + timeSplit + "%<td %<tR", date);
    }

    /**
     * 将时间戳转换为年月格式
     * <p>输出格式：yyyy/MM
     * @param timeMillis 时间戳（毫秒）
     * @return 格式化后的年月字符串
     */
    public static String formatTimeToYearMonth(long timeMillis) {
        // Uses a fixed "/" separator and takes no separator argument.
        return String.format("%tC%<ty/%<tm", new Date(timeMillis));
    }

    // ==================== 时长格式化方法 ====================

    /**
     * 获取分钟秒数描述
     * @param second 总秒数
     * @return 格式化的时长描述，如"02分30秒"或"01时23分45秒"
     */
    public static String getMinuteSecondDes(long second) {
        // Zero and negative input both return the unpadded "0秒".
        if (second <= 0) {
            return "0秒";
        }

        long min = second / 60;
        long sec = second % 60;
        // Hours come from the total seconds, and the minute field is then min - 60*hour. For
        // example, 5025 s gives min 83, sec 45 and hour 1, so the result is "01时23分45秒".
        long hour = second / 3600;

        if (min > 0) {
            if (hour > 0) {
                return unitFormat(hour) + "时" +
                        unitFormat(min - 60 * hour) + "分" +
                        unitFormat(sec) + "秒";
            }
            return unitFormat(min) + "分" + unitFormat(sec) + "秒";
        }
        // Reached only below 60 s, e.g. 7 prints "07秒".
        return unitFormat(sec) + "秒";
    }

    /**
     * 秒转换为分时格式
     * @param second 总秒数
     * @return 格式化时间字符串，如"02:30"
     */
    public static String secChangeTime(long second) {
        if (second <= 0) {
            return "00:00";
        }

        long min = second / 60;
        // Below one hour the result is mm:ss, e.g. 150 gives "02:30". From one hour on it switches
        // to hh:mm and seconds are dropped, e.g. 3725 gives min 62, hour 1 and minute 2, so
        // "01:02".
        if (min < 60) {
            long sec = second % 60;
            return unitFormat(min) + ":" + unitFormat(sec);
        }

        long mhour = min / 60;
        long mmin = min % 60;
        return unitFormat(mhour) + ":" + unitFormat(mmin);
    }

    /**
     * 秒转换为时分秒格式
     * @param second 总秒数
     * @return 格式化时间字符串，如"01:23:45"
     */
    public static String secToTime(long second) {
        if (second <= 0) {
            return "00:00:00";
        }

        long min = second / 60;
        if (min < 60) {
            long sec = second % 60;
            return "00:" + unitFormat(min) + ":" + unitFormat(sec);
        }

        long hour = min / 60;
        // More than 99 hours is clamped to "99:59:59" so the hour field stays at two digits;
        // exactly 99 hours is still formatted normally.
        if (hour > 99) {
            return "99:59:59";
        }

        min = min % 60;
        // Seconds are whatever remains after whole hours and minutes. For example, 5025 gives hour
        // 1 and min 23, so sec = 5025 - 3600 - 1380 = 45 and the result is "01:23:45".
        long sec = second - hour * 3600 - min * 60;
        return unitFormat(hour) + ":" + unitFormat(min) + ":" + unitFormat(sec);
    }

    // ==================== 私有工具方法 ====================

    /**
     * 格式化时间单位，不足两位时补零
     * @param value 时间单位值
     * @return 格式化后的字符串
     */
    private static String unitFormat(long value) {
        String retStr;
        // Only 0 to 9 get a leading zero; 10 and above, and negative values, are printed as they
        // are.
        if (value >= 0 && value < 10) {
            retStr = "0" + Long.toString(value);
        } else {
            retStr = "" + value;
        }
        return retStr;
    }
}
