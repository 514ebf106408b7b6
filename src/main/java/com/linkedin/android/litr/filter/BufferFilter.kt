package com.linkedin.android.litr.filter

import android.media.MediaFormat
import com.linkedin.android.litr.codec.Frame

/**
 * buffer 操作，能从编码buffer或者解码后的buffer操作
 * 定义frame后续决策和操作
 */
interface BufferFilter {

    /**
     * Initialize the filter with a media input format for the data it will receive
     * audio： 音频采样率和渠道数量，格式等规则
     * video： 宽和高，帧率，码率等
     */
    fun init(mediaFormat: MediaFormat)

    /**
     * 解码或者编码 outputbuffer
     * 对frame进行原位操作
     */
    fun apply(frame: Frame)

    /**
     * 释放filter资源
     */
    fun release()
}
