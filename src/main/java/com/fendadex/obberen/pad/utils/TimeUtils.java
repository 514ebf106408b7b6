/*
 * Two helpers for time differences measured from the current clock. One returns the hours until a
 * future second-based timestamp, and the other returns the seconds elapsed since a millisecond
 * timestamp, capped at a maximum.
 */
package com.fendadex.obberen.pad.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * 计算当前时间到秒级时间戳 time 的小时数，不足一小时的分钟向上取整
     */
    public static long dateDiffToHour(long time) {
        // The seconds are converted to milliseconds. The result is negative when time is already
        // past.
        long dateTime = time * 1000 - System.currentTimeMillis();
        try {
            long day = dateTime / (1000 * 60 * 60 * 24);
            long hour = (dateTime % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
            long min = ((dateTime % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);

            // For example, 1 day 2 h 30 min ahead gives 24 + 2 + 1 = 27. A leftover of under a
            // minute adds nothing because min is 0. A past time gives negative parts that min > 0
            // never rounds.
            long hourLong = hour + day * 24 + (min > 0 ? 1 : 0);

            return hourLong;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 计算给定时间与当前时间之间的秒数差，跨度超过一分钟时返回 maxTime
    public static int getDiffTimeSecMax(long timeLong, int maxTime) {
        Calendar calendar = Calendar.getInstance();
        // Elapsed whole minutes and second fields are compared. For example, start 10:05:50, now 10:06:10,
        // maxTime 60 gives 60 - 50 + 10 = 20.
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(new Date(timeLong));
        int min2 = c2.get(Calendar.MINUTE);
        int sec2 = c2.get(Calendar.SECOND);

        // This counts epoch-minute boundaries crossed, not whole 60-second spans. For example,
        // 10:05:59 to 10:06:01 gives 1 and the result 60 - 59 + 1 = 2 when maxTime is 60.
        long minDiff = calendar.getTimeInMillis() / 60000 - timeLong / 60000;
        if (minDiff == 0){  //结束时间分钟 = 开始时间分钟
            return sec - sec2; //结束时间秒 - 开始时间秒
        }else if (minDiff == 1){  //结束时间分钟 - 开始时间分钟 = 1
            return maxTime - sec2 + sec;  //最大设置秒数 - 开始时间秒 + 结束时间秒
        }else {
            // Reached for two or more boundaries, and also when timeLong lies in the future, which
            // makes minDiff negative.
            return maxTime;
        }
    }
}
