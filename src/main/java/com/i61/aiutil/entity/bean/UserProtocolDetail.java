package com.i61.aiutil.entity.bean;

import androidx.annotation.Keep;

/**
 * 一份协议的标题和网页地址
 */
@Keep
public class UserProtocolDetail {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
