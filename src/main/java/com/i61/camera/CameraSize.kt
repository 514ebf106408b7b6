package com.i61.camera

/**
 * 摄像头预览/录像的尺寸, 按面积比较大小
 */
data class CameraSize(val width: Int, val height: Int) : Comparable<CameraSize> {
    fun area(): Int = width * height

    override fun compareTo(other: CameraSize): Int = area().compareTo(other.area())
}
