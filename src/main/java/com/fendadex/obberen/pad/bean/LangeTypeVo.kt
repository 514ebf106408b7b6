/*
 * Pairs one language type code with its display description.
 */
package com.fendadex.obberen.pad.bean

data class LangeTypeVo(
    val desc: String,
    val type: Int
)
