package com.fendadex.obberen.pad.bean;

/**
 * The reply envelope of the member service (code 0 is success).
 */
public class MemberResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
