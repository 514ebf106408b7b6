package com.fendadex.pad.constant;

/**
 * Purpose of a requested SMS code.
 */
public enum SmsType {
    REGISTER(1),
    OTHER(2);

    private final int value;

    SmsType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
