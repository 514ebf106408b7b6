/*
 * Holds stage photo settings as a raw JSON string. Each read of stageTakePhotoConfig parses the
 * string anew with a fresh Gson instance and gives null while the string is null.
 */
package com.fendadex.obberen.pad.bean

import com.google.gson.Gson

class StageTakePhotoConfigData {
    private var stage_take_photo_config: String? = null

    //totalLimit 指阶段照片拍照照片上限
    //useDefaultFrontCamera 是否使用默认摄像头的配置
    //countdown 倒计时展示秒数
    val stageTakePhotoConfig: StageTakePhotoConfig?
        get() = Gson().fromJson(stage_take_photo_config, StageTakePhotoConfig::class.java)
}
