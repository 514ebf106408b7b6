package com.i61.module.log.impl.network.entity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.AppUtils;

/**
 * 查询SLS(脱敏日志)配置的请求
 */
@Keep
public class NosenitiveReq {
    public String appCode;
    public String deviceId;
    public String os = Build.VERSION.RELEASE;
    public String appVersion = AppUtils.getAppVersionName();
    public String platform;
    public String bundleName;

    public NosenitiveReq(Context context) {
        this.bundleName = context.getPackageName();
    }

    public boolean checkParams() {
        return !TextUtils.isEmpty(appCode);
    }
}
