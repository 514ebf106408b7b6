/*
 * Groups a verification code, its token, an area code and a phone number; only phone and happySalt
 * cannot be null.
 */
package com.fendadex.obberen.pad.bean.request

data class ReqCheckVerificationCode(

    var verificationCode: String?,// 验证码

    var verificationCodeToken: String?,// 验证码 token

    var areaCode: String?, // 区域码

    var phone: String,

    var happySalt: Boolean

)
