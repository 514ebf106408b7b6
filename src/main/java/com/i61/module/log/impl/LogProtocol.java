package com.i61.module.log.impl;

import androidx.annotation.Keep;

/**
 * 服务端下发的日志上传任务: 日期范围(yyyy-MM-dd)、所属用户及通知记录id
 */
@Keep
public class LogProtocol {
    public String userId;
    public String logDateStart;
    public String logDateEnd;
    public int[] notifyRecordIdArray;

    @Override
    public String toString() {
        return "LogProtocol{userId=" + userId + ", logDateStart=" + logDateStart + ", logDateEnd=" + logDateEnd + "}";
    }
}
