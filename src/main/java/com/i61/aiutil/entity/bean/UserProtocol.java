/*
 * Gson-mapped consent text together with its linked documents. When parsed, JSON keys with no
 * matching field are dropped, such as the version key in AIUtil's inline default.
 */
package com.i61.aiutil.entity.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class UserProtocol {

    @SerializedName("content")
    String content; // 协议文字描述内容
    /**
     * Each entry describes one linked document; the list is null when the key is absent.
     */
    @SerializedName("userProtocolDetails")
    List<UserProtocolDetail> userProtocolDetails; // 用户协议详情，如《用户协议》，《隐私协议》，《儿童隐私政策》

    public String getContent() {
        return content;
    }

    public List<UserProtocolDetail> getUserProtocolDetails() {
        return userProtocolDetails;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserProtocolDetails(List<UserProtocolDetail> userProtocolDetails) {
        this.userProtocolDetails = userProtocolDetails;
    }
}
