/*
 * Generic JSON envelope holding a result code, message text, success flag and typed payload.
 * RequestErrorInterceptor reads code and msg from it. Gson matches fields by name, so the JSON key
 * is "msg" even though the accessors are named getMessage and setMessage.
 */
package com.i61.base.network.response;

public class BaseResponse<T> {
    private Boolean succeed;

    private T data;
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return msg;
    }

    public Boolean getSucceed() {
        return succeed;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    public void setSucceed(Boolean succeed) {
        this.succeed = succeed;
    }
}
