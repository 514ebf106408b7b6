package com.i61.aiutil.net.logserver;

/**
 * SLS日志点的类型(上报时作为"type"字段)
 */
public enum AliYunLogTypeEnum {
    LOAD_GAME("type", "loadGame"),
    DOWNLOAD_COURSE("type", "downloadCourse");

    private final String key;
    private final String value;

    AliYunLogTypeEnum(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
