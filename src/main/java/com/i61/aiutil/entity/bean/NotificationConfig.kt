package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
data class NotificationConfig(
    //推送配置是否开启 true:打开 false:关闭
    val isOpen:Boolean
)
