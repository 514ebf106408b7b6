package com.i61.module.log.impl.network.entity;

import androidx.annotation.Keep;

/**
 * 获取OSS临时凭证的请求(带签名)
 */
@Keep
public class GetTokenReq {
    public String appCode;
    public String sign;
    public long timestamp;

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
