package com.fendadex.common.http;

import java.io.Serializable;

/**
 * 接口返回的统一外层: code(200 为成功)、msg、data, and the server's time when it sends one
 */
public class HttpResponse<T> implements Serializable {

    private int code;
    private String msg;
    private T data;
    private String time;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }
}
