package com.fendadex.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * 日期时间格式化与比较
 */
public class DateUtils {

    public static final String format_yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    public static final String format_yyyy_MM_dd_HH_mm = "yyyy-MM-dd HH:mm";
    private static final String format_file_time = "yyyy_MM_dd_HH_mm_ss";
    private static final String format_day = "yyyyMMdd";
    /**
     * 服务端下发时间所在时区
     */
    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08:00");

    private DateUtils() {
    }

    public static Date now() {
        return new Date();
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * 当前时间, yyyy-MM-dd HH:mm:ss
     */
    public static String getFormatTimes() {
        return format(format_yyyy_MM_dd_HH_mm_ss).format(now());
    }

    /**
     * 当前时间, 可用于文件名: yyyy_MM_dd_HH_mm_ss
     */
    public static String getDownLineFormatTimes() {
        return format(format_file_time).format(now());
    }

    /**
     * 当天日期, yyyyMMdd
     */
    public static String getFormatDay() {
        return format(format_day).format(now());
    }

    public static String getDateToString(long millis) {
        return format(format_yyyy_MM_dd_HH_mm_ss).format(new Date(millis));
    }

    /**
     * 时长(毫秒)格式化: mm:ss, 一小时起分钟数过 59 (如 62:05)
     */
    public static String formatTime(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss, 失败时为 null
     */
    public static Date formatData(String time) {
        return formatData(time, format_yyyy_MM_dd_HH_mm_ss);
    }

    public static Date formatData(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            return format(pattern).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 北京时间字符串转为本地时区的同格式字符串; 无法解析时原样返回
     */
    public static String stringChinaToLocal(String chinaTime) {
        if (chinaTime == null) {
            return null;
        }
        SimpleDateFormat china = format(format_yyyy_MM_dd_HH_mm_ss);
        china.setTimeZone(CHINA);
        try {
            Date date = china.parse(chinaTime);
            return format(format_yyyy_MM_dd_HH_mm_ss).format(date);
        } catch (ParseException e) {
            return chinaTime;
        }
    }

    private static boolean isDayOffset(String time, int dayOffset) {
        Date date = formatData(time);
        if (date == null) {
            return false;
        }
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, dayOffset);
        return target.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && target.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(String time) {
        return isDayOffset(time, 0);
    }

    public static boolean isTomorrow(String time) {
        return isDayOffset(time, 1);
    }

    /**
     * 当前时间与(开始时间-15分钟)比较: 早于为 -1, 相同为 0, 已到或晚于为 1; 无法解析时为 -1
     */
    public static int isBefore15Min(String startTime) {
        Date start = formatData(startTime);
        if (start == null) {
            return -1;
        }
        return Long.compare(now().getTime(), start.getTime() - TimeUnit.MINUTES.toMillis(15));
    }

    /**
     * date 是否晚于 当前时间 + days 天 (days 为负表示往前)
     */
    public static boolean isInDate(Date date, int days) {
        if (date == null) {
            return false;
        }
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.DAY_OF_YEAR, days);
        return date.after(limit.getTime());
    }

    /**
     * now 到 end 的剩余时间: HH:mm:ss, 超过一天时前加 "N天"; 已过时为 00:00:00
     */
    public static String getDiffTimeFormat(Date now, Date end) {
        if (now == null || end == null) {
            return "00:00:00";
        }
        long totalSeconds = Math.max(0, end.getTime() - now.getTime()) / 1000;
        long days = totalSeconds / 86400;
        String hms = String.format(Locale.US, "%02d:%02d:%02d",
                totalSeconds % 86400 / 3600, totalSeconds % 3600 / 60, totalSeconds % 60);
        return days > 0 ? days + "天" + hms : hms;
    }
}
