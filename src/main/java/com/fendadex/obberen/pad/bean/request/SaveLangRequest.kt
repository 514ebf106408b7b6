/*
 * Holds one non-null integer language type for a save request.
 */
package com.fendadex.obberen.pad.bean.request

data class SaveLangRequest(
    val langType: Int
)
