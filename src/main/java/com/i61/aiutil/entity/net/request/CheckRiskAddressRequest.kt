/*
 * Address-check request: province and city default to empty strings, while address and district
 * default to null.
 */
package com.i61.aiutil.entity.net.request

import com.i61.base.mvp.BaseRequest

class CheckRiskAddressRequest(var address: String? = null, var city: String = "", var district: String? = null, var province: String = "") : BaseRequest()
