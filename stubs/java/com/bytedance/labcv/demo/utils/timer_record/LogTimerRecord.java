// Stand-in for the ByteDance effects demo helpers (labcv demo): timings written to the log every few frames.
package com.bytedance.labcv.demo.utils.timer_record;

import android.util.Log;

public class LogTimerRecord extends TimerRecord {
    private final int interval;
    private int count;

    public LogTimerRecord(int interval, boolean average, boolean realTime) {
        this.interval = interval;
    }

    @Override
    protected void onTime(String name, double millis) {
        if (++count % interval == 0) {
            Log.d("TimerRecord", name + ": " + millis + " ms");
        }
    }
}
