package com.fendadex.obberen.pad.bean

/**
 * One resource of a course page or subview: its name and address.
 */
data class Res(
    val name: String?,
    val url: String?
)
