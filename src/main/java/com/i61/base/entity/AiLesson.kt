/*
 * Holds a nullable license URL and key, kept from shrinking by @Keep.
 */
package com.i61.base.entity

import androidx.annotation.Keep

@Keep
data class AiLesson(
    val licenseUrl: String?,
    val key: String?,
)
