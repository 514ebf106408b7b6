/*
 * Plain Gson-mapped record of string fields, each bound to the JSON key in its @SerializedName,
 * and SystemInfoResponse holds a list of these. Missing keys leave the matching field null.
 */
package com.i61.aiutil.entity.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AppUnifiedJumpConfiguration {

    //id唯一标识
    @SerializedName("id")
    public String id;
    //版本号
    @SerializedName("version")
    public String version;
    //页面名
    @SerializedName("pageName")
    public String pageName;
    //统一跳转标识
    @SerializedName("unifiedJumpCodename")
    public String unifiedJumpCodename;
    // 原生页面标识
    @SerializedName("androidPageCodename")
    public String androidPageCodename;
    //跳转方式地址
    @SerializedName("jumpUrl")
    public String jumpUrl;
}
