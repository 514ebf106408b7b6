/*
 * Pairs a telephone code with a country code, defaulting to 86 and CN.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
 data class CountryTelData constructor(val telCode:String = "86", val countryCode:String = "CN")
