package com.fendadex.pad.constant;

/**
 * User type sent with the app configuration request.
 */
public enum UserType {
    STUDENT(1);

    private final int value;

    UserType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
