/*
 * Holds a coupon's id, discount type and discount value as text.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
class CouponData constructor(var couponId:Long, val discountType:Int, val discountValue:String)
