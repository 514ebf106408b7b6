package com.i61.module.log.impl.network.entity;

import androidx.annotation.Keep;

@Keep
public class UpdateLogNotifyReq {
    public int[] notifyRecordIds;
}
