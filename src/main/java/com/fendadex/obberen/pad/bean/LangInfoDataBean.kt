/*
 * Holds the selectable language types plus the chosen type, which stays mutable.
 */
package com.fendadex.obberen.pad.bean

data class LangInfoDataBean(
    var chosedLangType: Int,
    val flag: Boolean,
    val langeTypeVoList: List<LangeTypeVo>
)
