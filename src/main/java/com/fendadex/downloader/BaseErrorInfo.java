package com.fendadex.downloader;

/**
 * An error code and message, with an optional cause text.
 */
public class BaseErrorInfo {

    private final int code;
    private final String msg;
    private String cause;

    public BaseErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public BaseErrorInfo setCause(String cause) {
        this.cause = cause;
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getCause() {
        return cause;
    }
}
