// Stand-in for the ByteDance effects demo utilities: the repeat-tap guard the English module uses.
package com.bytedance.labcv.demo.utils;

public class CommonUtils {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * @return true when this tap follows the previous one within the guard interval (a repeat tap)
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
