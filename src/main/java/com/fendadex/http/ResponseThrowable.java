/*
 * Checked exception that wraps a cause and carries a public numeric error code.
 */
package com.fendadex.http;

/**
 * <p>描述：自定义Throwable，携带错误码</p>
 */
public class ResponseThrowable extends Exception {

    public ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int code;
    public String message;
}
