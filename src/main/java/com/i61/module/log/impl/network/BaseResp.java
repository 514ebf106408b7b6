package com.i61.module.log.impl.network;

import androidx.annotation.Keep;

@Keep
public class BaseResp<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResp{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
