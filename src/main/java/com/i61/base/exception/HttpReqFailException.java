package com.i61.base.exception;

/**
 * 服务端返回的业务失败(响应码非0)
 */
public class HttpReqFailException extends RuntimeException {
    private final int errorCode;

    public HttpReqFailException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
