/*
 * Identifies one resource by its url, a version string and an md5 value.
 */
package com.i61.aicourse.entity

data class ResourceItem(
    val md5: String,
    val url: String,
    val version: String
)
