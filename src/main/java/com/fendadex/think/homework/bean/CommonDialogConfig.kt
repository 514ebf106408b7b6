/*
 * Immutable texts and an optional icon id for a common dialog.
 */
package com.fendadex.think.homework.bean

data class CommonDialogConfig(
        val title: String?,
        val content: String?,
        val tips: String?,
        val confirmString: String?,
        val cancel: String?,
        val iconId: Int?
)
