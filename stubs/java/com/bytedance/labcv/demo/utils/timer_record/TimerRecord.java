// Stand-in for the ByteDance effects demo helpers (labcv demo): named timings of the processing steps.
package com.bytedance.labcv.demo.utils.timer_record;

import java.util.HashMap;
import java.util.Map;

public class TimerRecord {
    private final Map<String, Long> starts = new HashMap<>();
    private boolean enable;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void record(String name) {
        if (enable) {
            starts.put(name, System.nanoTime());
        }
    }

    public void stop(String name) {
        Long start = starts.remove(name);
        if (enable && start != null) {
            onTime(name, (System.nanoTime() - start) / 1e6);
        }
    }

    protected void onTime(String name, double millis) {
    }
}
