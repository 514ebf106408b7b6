/*
 * Request parameters holding only a nullable phone string, null by default.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
class LoginCheckVerificationCodeNumRequest(
        val phone: String? = null //用户手机号
) : BaseRequest()
