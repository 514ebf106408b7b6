package com.belrotec.android.yosemite.network;

/**
 * A failed call as seen by {@link BaseCallBack}: the HTTP status (0 when none) and a message.
 */
public class NetworkException extends Exception {
    private final int code;

    public NetworkException(int code, String message) {
        super(message);
        this.code = code;
    }

    public NetworkException(String message) {
        this(0, message);
    }

    public int getCode() {
        return code;
    }
}
