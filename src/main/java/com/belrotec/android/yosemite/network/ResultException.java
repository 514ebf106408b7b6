package com.belrotec.android.yosemite.network;

/**
 * Any failure of a request, with a code and the text shown to the user (see
 * {@link ExceptionUtils#wrapperException(Throwable)}).
 */
public class ResultException extends RuntimeException {
    public int code;
    public String message;

    public ResultException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
