package com.fendadex.obberen.pad.bean

/**
 * Only the text fields may be null or left out; every Int field must be given.
 */
data class RspCardBaseConfig(
        val btnTitle: String? = null,   //按钮文案
        val cardTime: Int,  //显示时间
        val enable: Int,    //是否激活
        val liveId: Int,  //直播id
        val tipsContent: String? = null //提示文案
)
