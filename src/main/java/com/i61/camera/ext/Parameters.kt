/*
 * Extension properties that turn the camera parameters' supported size lists into CameraSize
 * arrays.
 */
package com.i61.camera.ext

import android.hardware.Camera
import com.i61.camera.CameraSize

/**
 * 获取预览图尺寸，为数组的一系列图片尺寸。
 * 注：有图片尺寸比值，如: 16:9 = 1920x1080 | 3:2 = 1920x1280
 * */
val Camera.Parameters.previewSizes: Array<CameraSize>
    get() = this.supportedPreviewSizes.map {
        CameraSize(it.width, it.height)
    }.toTypedArray()

/**
 * 获取视频尺寸，为数组的一系列视频尺寸。
 * 注：有图片尺寸比值，如: 16:9 = 1920x1080 | 3:2 = 1920x1280
 * */
val Camera.Parameters.videoSizes: Array<CameraSize>
    get() = (this.supportedVideoSizes ?: this.supportedPreviewSizes).map {
        // Falls back to the preview sizes when the device reports no separate video size list.
        CameraSize(it.width, it.height)
    }.toTypedArray()
