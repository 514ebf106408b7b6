package com.fendadex.obberen.pad.bean

/**
 * Rsp buried point class into
 */
data class RspBuriedPointClassInto(
    val zbjmode: Int,
    val is_purchase_experience: Boolean,
    val is_purchase_standard: Boolean
)
