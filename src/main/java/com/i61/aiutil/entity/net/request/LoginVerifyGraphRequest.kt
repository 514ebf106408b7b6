/*
 * Login request parameters; @JvmOverloads gives Java callers overloads, though area has no default
 * and is required.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
class LoginVerifyGraphRequest @JvmOverloads constructor(
        val phone: String? = null, //用户手机号
        val area: String,   //区号
        val captchaVerification: String? = null, //图像验证码校验参数, 需要验证图像验证码时传入
) : BaseRequest()
