/*
 * Immutable settings for a playback progress bar: host view and activity, size and position, and
 * speed options. With the defaults, speed control is off at 1.0x, the choices are 1.0x to 2.0x,
 * and options hide after 5000 ms. The empty companion object lets extensions attach to
 * ProgressConfig.Companion.
 */
package com.fendadex.think.playback.bean

import android.app.Activity
import android.view.View

data class ProgressConfig(
    // 视频播放器所在的布局,用于进度条的添加与显示.
    val targetView: View? = null,
    // 所在的 Activity
    val activity: Activity? = null,

    // 进度条的宽高
    val width: Int = 0,
    val height: Int = 0,

    // 进度条的位置
    val x: Float = 0f,
    val y: Float = 0f,

    // 启用倍速控制功能
    val enableSpeedControl: Boolean = false,
    // 默认倍速
    val defaultSpeed: Float = 1.0f,
    // 可用的倍速选项
    val availableSpeeds: List<Float> = listOf(1.0f, 1.25f, 1.5f, 2.0f),
    // 是否自动隐藏倍速选项
    val autoHideSpeedOptions: Boolean = true,
    // 倍速选项隐藏延迟时间（毫秒）
    val speedOptionsHideDelay: Long = 5000L,
    // 是否自动隐藏进度条
    val autoHideProgressBar: Boolean = true
) {
    companion object
}
