package com.fendadex.common.utils;

import android.os.SystemClock;

/**
 * 防抖: 距上次放行不足 interval 毫秒的调用被拒绝
 */
public class DebouncingHelper {

    private final long mInterval;
    private long mLastTime = -1;

    public DebouncingHelper(long intervalMillis) {
        mInterval = intervalMillis;
    }

    /**
     * @return true 放行(并记下本次时间), false 拒绝
     */
    public synchronized boolean canIGoOn() {
        long now = SystemClock.elapsedRealtime();
        if (mLastTime >= 0 && now - mLastTime < mInterval) {
            return false;
        }
        mLastTime = now;
        return true;
    }

    /**
     * 推迟: 从现在起 millis 毫秒内的调用都被拒绝
     */
    public synchronized void delay(long millis) {
        mLastTime = SystemClock.elapsedRealtime() + millis - mInterval;
    }

    /**
     * 清除记录, 下一次调用必定放行
     */
    public synchronized void reset() {
        mLastTime = -1;
    }
}
