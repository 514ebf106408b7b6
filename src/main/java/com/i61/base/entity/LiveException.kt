/*
 * A runtime exception that carries a numeric code and passes error on as its message.
 */
package com.i61.base.entity

import androidx.annotation.Keep

@Keep
data class LiveException(
    val code: Int,
    val error: String?,
) : RuntimeException(error)
