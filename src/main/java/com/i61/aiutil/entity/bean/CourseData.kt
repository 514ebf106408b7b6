/*
 * Bundles appid, meal type, channel and an optional coupon; appid defaults to WXApiHolder's
 * wxAppId.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.i61.ailesson.WXApiHolder

@Keep
class CourseData constructor(var appid:String? = WXApiHolder.get().wxAppId, val courseMealType:Int, val channelId:Long, val couponData:CouponData?)
