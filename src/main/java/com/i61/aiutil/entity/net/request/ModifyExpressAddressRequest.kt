/*
 * Address modification request parameters with a no-arg constructor; every field is a mutable
 * property starting at 0 or an empty string, and the class does not extend BaseRequest.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep

@Keep
class ModifyExpressAddressRequest{
    /**
     * 用户领取习单本地址表id
     */
    var userExpressId: Long = 0

    /**
     * 全量地址(完整的地址)
     */
    var detailAddress: String = ""

    /**
     * 省份id
     */
    var provinceId: Long = 0

    /**
     * 城市id
     */
    var cityId: Long = 0

    /**
     * 区域id
     */
    var areaId: Long = 0

    /**
     * 姓名
     */
    var name: String = ""

    /**
     * 手机号
     */
    var phone: String = ""

    /**
     * 省份名
     */
    var province: String = ""

    /**
     * 城市名
     */
    var city: String = ""

    /**
     * 区域名
     */
    var area: String = ""
}
