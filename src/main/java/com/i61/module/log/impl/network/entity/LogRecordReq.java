package com.i61.module.log.impl.network.entity;

import android.content.Context;

import androidx.annotation.Keep;

/**
 * 查询待上传日志任务的请求
 */
@Keep
public class LogRecordReq {
    public String appCode;
    public String deviceId;
    public String userId;

    public LogRecordReq(Context context, String appCode) {
        this.appCode = appCode;
    }
}
