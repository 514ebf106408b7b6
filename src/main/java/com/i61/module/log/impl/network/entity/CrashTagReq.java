package com.i61.module.log.impl.network.entity;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.AppUtils;

/**
 * 查询崩溃后是否需要上传日志的请求
 */
@Keep
public class CrashTagReq {
    public String appCode;
    public String appVersion = AppUtils.getAppVersionName();
    public String deviceId;
    public String source = "android";
    public String userId;

    public CrashTagReq(Context context, String appCode) {
        this.appCode = appCode;
    }

    public boolean checkParams() {
        return !TextUtils.isEmpty(appCode) && !TextUtils.isEmpty(deviceId);
    }
}
