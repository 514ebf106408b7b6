package com.i61.aiutil.entity.beans;

import androidx.annotation.Keep;

/**
 * 物流轨迹中的一条记录
 */
@Keep
public class ExpressContent {
    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }
}
