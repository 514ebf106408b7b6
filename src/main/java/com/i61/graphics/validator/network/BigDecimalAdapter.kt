/*
 * Moshi adapter that reads and writes BigDecimal as a JSON string.
 */
package com.i61.graphics.validator.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.math.BigDecimal

class BigDecimalAdapter {

    @ToJson
    fun toJson(bigDecimal: BigDecimal): String {
        return bigDecimal.toPlainString()
    }

    @FromJson
    fun fromJson(bigDecimal: String): BigDecimal {
        return BigDecimal(bigDecimal)
    }
}
