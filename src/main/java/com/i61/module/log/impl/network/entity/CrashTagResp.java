package com.i61.module.log.impl.network.entity;

import androidx.annotation.Keep;

@Keep
public class CrashTagResp {
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    @Override
    public String toString() {
        return "CrashTagResp{enable=" + enable + "}";
    }
}
