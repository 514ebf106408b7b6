package com.i61.module.log.impl.network.entity;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.AppUtils;

/**
 * 上传日志压缩包(表单)的请求参数
 */
@Keep
public class UploadLogReq implements Cloneable {
    public String appName;
    public String appCode;
    public String appVersion = AppUtils.getAppVersionName();
    public String os = "Android " + Build.VERSION.RELEASE;
    public String deviceType = Build.MODEL;
    public String deviceId;
    public String source = "android";
    public String userId;
    public String logDateStart;
    public String logDateEnd;
    public String uploadReason;
    public String notifyRecordIdArray;
    public int[] notifyRecordIdIntArray;

    public UploadLogReq(Context context, String appCode) {
        this.appCode = appCode;
        this.appName = AppUtils.getAppName();
    }

    @Override
    public UploadLogReq clone() {
        try {
            return (UploadLogReq) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
