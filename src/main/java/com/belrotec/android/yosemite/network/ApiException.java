package com.belrotec.android.yosemite.network;

import java.io.IOException;

/**
 * A non-zero "code" in a response envelope, with the first part of its tips message.
 */
public class ApiException extends IOException {
    private final String code;

    public ApiException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
