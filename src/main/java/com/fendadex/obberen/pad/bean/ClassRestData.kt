/*
 * Duration and status default to zero, but the nullable material has no default, so callers must
 * always pass it.
 */
package com.fendadex.obberen.pad.bean

data class ClassRestData(
        val duration: Double= 0.0, val status: Int= 0, val material: RestMaterialData?
)
