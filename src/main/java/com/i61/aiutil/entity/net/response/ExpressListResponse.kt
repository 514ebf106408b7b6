/*
 * Delivery response with the data already submitted, a list of delivery info, an address and a
 * total count.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.PreUserExpressData
import com.i61.aiutil.entity.beans.ExpressData
import com.i61.aiutil.entity.beans.OrderAddress

@Keep
data class ExpressListResponse(
    var preUserExpressData: PreUserExpressData? = null, //已提交数据
    var expressDataList: List<ExpressData>?=null, //快递信息列表
    var address: OrderAddress? = null,
    var totalSize: Int = 0
) {
    /**
     * Gives a no-argument constructor; address stays null and totalSize stays 0.
     */
    constructor() : this(
        null,
        null
    )
}
