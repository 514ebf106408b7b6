/*
 * Holds the code button's countdown state: whether it is enabled (true on a new instance), the
 * seconds left and a start time.
 */
package com.fendadex.think.mainpage.login;

public class VCCountDown {
    boolean enable = true;
    int lastSecond;
    long startTime;

    public int getLastSecond() {
        return lastSecond;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setLastSecond(int lastSecond) {
        this.lastSecond = lastSecond;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "VCCountDown{" +
                "startTime=" + startTime +
                ", enable=" + enable +
                ", lastSecond=" + lastSecond +
                '}';
    }
}
