package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
class SensorInfoRequest @JvmOverloads constructor(
    // 神策id
    var anonymousId: String,
    // 浏览器
    var browser: String? = null,
    // 浏览器版本
    var browserVersion: String? = null,
    // 运营商名称
    var carrier: String? = null,
    // 是否首日访问
    var isFirstDay: Boolean? = null,
    // utm_campaign 落地页网址 ∗ 最近 ∗
    var latestUtmCampaign: String? = null,
    // utm_content 落地页网址 ∗ 最近 ∗
    var latestUtmContent: String? = null,
    // utm_medium 落地页网址 ∗ 最近 ∗
    var latestUtmMedium: String? = null,
    // utm_source 落地页网址 ∗ 最近 ∗
    var latestUtmSource: String? = null,
    // utm_term 落地页网址 ∗ 最近 ∗
    var latestUtmTerm: String? = null,
    // 设备生产厂商
    var manufacturer: String? = null,
    // 设备型号
    var model: String? = null,
    // 网络类型
    var networkType: String? = null,
    // 操作系统
    var os: String? = null,
    // 操作系统版本
    var osVersion: String? = null,
    // 屏幕高度
    var screenHeight: Int? = null,
    // 屏幕方向
    var screenOrientation: String? = null,
    // 屏幕宽度
    var screenWidth: Int? = null,
    // 神策的device_token
    var deviceToken: String? = null,
    // 网页url
    var url: String? = null,
    // 是否 wifi 访问
    var wifi: Boolean? = null
) : BaseRequest()
