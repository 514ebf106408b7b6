/*
 * Integer codes for coupon reminder node types and coupon discount types, kept as constants.
 */
package com.i61.aiutil.entity.net.response

interface CouponConstant {
	companion object 	{
		//优惠券活动节点提示
		const val COUPON_REMIND_TYPE_1 =  1                       //可加购A不可加购B
		const val COUPON_REMIND_TYPE_2 =  2                       //最后X天冲刺

		//优惠券折扣类型
		const val DISCOUNTT_YPE_0 = 0     //百分比
		const val DISCOUNTT_YPE_1 = 1     //美金
		const val DISCOUNTT_YPE_2 = 2     //人民币
	}

}
