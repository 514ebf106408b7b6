package com.i61.aiutil.entity.net.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the values the server returns to start a payment: the app id, the payment order number,
 * the merchant fields, a random string, a signature and a field of untyped page data.
 */
@Keep
public class OrderPayResponse {
    //微信
    @SerializedName("wechatAppId")
    public String wechatAppId;

    @SerializedName("payOrderNo")
    public String payOrderNo;

    @SerializedName("mchNo")
    public String mchNo;
    @SerializedName("mchUserId")
    public String mchUserId;
    @SerializedName("randomStr")
    public String randomStr;
    @SerializedName("sign")
    public String sign;

    /**
     * Declared as Object, so Gson fills it with whatever the JSON holds: a map for an object, a
     * list for an array, a string, a Double for a number, or a Boolean. Callers must check its
     * type before they cast it.
     */
    @SerializedName("toPayPages")
    public Object toPayPages;
}
