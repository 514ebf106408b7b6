/*
 * Request body with one user coupon id, defaulting to 0 when not given.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class UpdateCouponPopupTimeRequest(
    val userCouponId: Long = 0 // 用户优惠券id
) : BaseRequest()
