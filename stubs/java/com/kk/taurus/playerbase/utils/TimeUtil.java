// Stand-in for PlayerBase (com.kk.taurus.playerbase): formats a position in ms as [hh:]mm:ss.
package com.kk.taurus.playerbase.utils;

import java.util.Locale;

public class TimeUtil {
    public static final String TIME_FORMAT_01 = "%02d:%02d";
    public static final String TIME_FORMAT_02 = "%02d:%02d:%02d";

    public static String getFormat(long time) {
        return time >= 3600_000 ? TIME_FORMAT_02 : TIME_FORMAT_01;
    }

    public static String getTime(String format, long time) {
        if (format == null) format = getFormat(time); // callers reset their time text before they know the duration
        long s = Math.max(0, time) / 1000;
        if (TIME_FORMAT_02.equals(format)) {
            return String.format(Locale.US, format, s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, format, s / 60, s % 60);
    }
}
