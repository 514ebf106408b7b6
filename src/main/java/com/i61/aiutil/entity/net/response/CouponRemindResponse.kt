/*
 * Coupon reminder data: reminder node type, discount value as text, and discount type code.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
data class CouponRemindResponse(
        val type: Int? = 0,//优惠券活动节点提示1.可加购A不可加购B  2.最后X天冲刺
        val discountValue: String? = null,
        val discountType: Int? = null	//折扣类型0百分比 1美金 2人民币
)
