/*
 * Lists the logged-in devices; the device limit comes in as a string, not a number.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.i61.aiutil.entity.bean.DeviceInfo

/**
 * 登录设备列表
 */
@Keep
class DeviceResponse {
    @SerializedName("deviceLimitNum")
    val deviceLimitNum: String? = null

    @SerializedName("deviceList")
    val deviceList: List<DeviceInfo>? = null
}
