package com.i61.module.log.impl.network.entity;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.AppUtils;

/**
 * 通知服务端已上传到OSS的日志文件
 */
@Keep
public class UploadTodayLogReq implements Cloneable {
    public String accessToken;
    public String appCode;
    public String appName;
    public String appVersion = AppUtils.getAppVersionName();
    public boolean definedUrlFlag = true;
    public String deviceId;
    public String deviceType = Build.MODEL;
    public boolean leaveRoom;
    public String fileUrl;
    public String logDateStart;
    public String logDateEnd;
    public int[] notifyRecordIdArray;
    public String notifyRecordIdArrayStr;
    public String os = "Android " + Build.VERSION.RELEASE;
    public String source = "android";
    public String uploadReason;
    public String userId;

    public UploadTodayLogReq(Context context, String appCode) {
        this.appCode = appCode;
        this.appName = AppUtils.getAppName();
    }

    @Override
    public UploadTodayLogReq clone() {
        try {
            return (UploadTodayLogReq) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
