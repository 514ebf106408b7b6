/*
 * Tells whether a pop-up is needed and supplies its order and address details; SerializedName
 * fixes each JSON key to the property name.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.i61.aiutil.entity.bean.OrderSimpleData
import com.i61.aiutil.entity.bean.UserAddressSimpleData

/**
 * needPopUpWindow and orderSimpleData have no defaults, so Kotlin callers must pass both when
 * constructing.
 */
@Keep
data class UnFillAddressInfoResponse(
    @SerializedName("needPopUpWindow")
    val needPopUpWindow: Boolean,//是否需要弹窗
    @SerializedName("orderSimpleData")
    val orderSimpleData: OrderSimpleData?,//弹窗时的订单信息
    @SerializedName("popUpWindowType")
    val popUpWindowType: Int? = null,//弹窗类型，1：已有地址信息 0：还未填写地址信息
    @SerializedName("userAddressSimpleData")
    val userAddressSimpleData: UserAddressSimpleData? = null//弹窗时的地址信息
)

/**
 * These constants name the two popUpWindowType values.
 */
const val POP_UP_WINDOW_TYPE_HAD_ADDRESS = 1//：已有地址信息

const val POP_UP_WINDOW_TYPE_NO_ADDRESS = 0//：未填写地址信息
