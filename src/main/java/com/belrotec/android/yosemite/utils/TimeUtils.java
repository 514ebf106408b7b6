package com.belrotec.android.yosemite.utils;

import java.util.Locale;

/**
 * Countdown text.
 */
public class TimeUtils {

    /**
     * @param sec seconds left
     * @return "HH:mm:ss" (hours may pass 24); a negative time counts as 0
     */
    public static String transfom(long sec) {
        long s = Math.max(0, sec);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
