package com.fendadex.pad.constant;

/**
 * Homework status filter of the homework list.
 */
public enum OnlineWorkStatus {
    WAIT(0);

    private final int value;

    OnlineWorkStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
