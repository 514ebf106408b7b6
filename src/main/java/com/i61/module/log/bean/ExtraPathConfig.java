package com.i61.module.log.bean;

import androidx.annotation.Keep;

/**
 * 业务需要一并压缩上传的日志目录及其保留天数
 */
@Keep
public class ExtraPathConfig {
    public String path;
    public int cacheDays;

    public ExtraPathConfig(String path, int cacheDays) {
        this.path = path;
        this.cacheDays = cacheDays;
    }
}
