/*
 * Groups a view name, class type, parameter string and Res list.
 */
package com.fendadex.obberen.pad.bean

data class Subview(
    val view: String,
    val classType: String,
    val param: String,
    val res: List<Res>
)
