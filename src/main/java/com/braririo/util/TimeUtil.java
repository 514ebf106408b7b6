/*
 * Formats and parses times with SimpleDateFormat under the China locale and the device's default
 * time zone, computes day-start timestamps and converts hours to milliseconds. The parse helpers
 * return 0 instead of throwing.
 */
package com.braririo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * description : 时间工具类
 */
public class TimeUtil {
    public static final Locale DEFAULT_LOCAL = Locale.CHINA;
    private static String[] mWeekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String formatTime(String format, long time) {
        // A new formatter per call means SimpleDateFormat, which is not thread-safe, is never
        // shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat(format, DEFAULT_LOCAL);
        return sdf.format(time);
    }

    public static String formatTimeMonthDay(long time) {
        return formatTime("MM月dd日", time);
    }

    public static String formatTimeYearDay(long time) {
        return formatTime("yyyy年MM月dd日", time);
    }

    public static long getStartTime(int dayStart) {
        Calendar calendar = Calendar.getInstance();
        // dayStart is a day offset from now: 0 gives today, -1 yesterday and 1 tomorrow, each with
        // the hour, minute and second set to zero.
        calendar.add(Calendar.DAY_OF_YEAR, dayStart);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long parseFormatTimeHMS24(String time) {
        long retTime = 0;
        // parseTime already returns 0 on a ParseException; this catch maps any other exception to
        // 0 as well.
        try {
            retTime = parseTime("yyyy-MM-dd HH:mm:ss", time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retTime;
    }

    public static long parseTime(String format, String time) {
        long timeMillis = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(format, DEFAULT_LOCAL);
        try {
            Date date = sdf.parse(time);
            timeMillis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMillis;
    }

    public static long getMarginTime(float lastTimes) {
        // Converts hours to milliseconds, truncating toward zero: 1.5 hours gives 1.5 × 3,600,000
        // = 5,400,000.
        return (long) (lastTimes * 60 * 60 * 1000);
    }
}
