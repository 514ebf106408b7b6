package com.fendadex.pad.constant;

/**
 * Platform name sent with the version check.
 */
public enum PlatformType {
    ANDROID("android");

    private final String value;

    PlatformType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
