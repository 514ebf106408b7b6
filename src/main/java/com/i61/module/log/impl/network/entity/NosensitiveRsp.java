package com.i61.module.log.impl.network.entity;

import androidx.annotation.Keep;

/**
 * SLS日志服务配置
 */
@Keep
public class NosensitiveRsp {
    private String endPoint;
    private String project;
    private String logstore;

    public String getEndPoint() {
        return endPoint;
    }

    public String getProject() {
        return project;
    }

    public String getLogstore() {
        return logstore;
    }

    @Override
    public String toString() {
        return "NosensitiveRsp{endPoint=" + endPoint + ", project=" + project + ", logstore=" + logstore + "}";
    }
}
