package com.fendadex.obberen.pad.bean

//大班课直播配置开关
data class LargeLiveConfigBean(
    val handsSwitch: Boolean,
    val handsTime: Int,
    val knowledgeCollectionSwitch: Boolean
)
