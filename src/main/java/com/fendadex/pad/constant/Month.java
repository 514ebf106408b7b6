package com.fendadex.pad.constant;

/**
 * Month range of the homework list (months back).
 */
public enum Month {
    MONTH_1(1);

    private final int value;

    Month(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
