package com.i61.module.log.impl.network.entity;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

/**
 * 绑定用户与设备(推送token)的请求
 */
@Keep
public class BindUserReq {
    public String source = "android";
    public String appCode;
    public String deviceId;
    public String deviceType = Build.MODEL;
    public String os = "Android " + Build.VERSION.RELEASE;
    public String deviceToken;
    public String userId;

    public BindUserReq(Context context, String appCode) {
        this.appCode = appCode;
    }
}
