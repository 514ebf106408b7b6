/*
 * Phone-check request with a required area and optional phone; @JvmOverloads adds a Java
 * constructor taking only area.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
class CheckPhoneFormatRequest @JvmOverloads constructor(val phone: String? = null, val area: String) : BaseRequest()
