package com.i61.base.network.base.retrofit_bulid;

/**
 * 每个请求都带上的公共请求头
 */
public class Header {
    public final String key;
    public final String value;

    public Header(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
