/*
 * Declares camera control: preview inside a given on-screen rectangle, start and stop video
 * recording, and access to the recorded file, with results returned through callbacks.
 */
package com.i61.camera

import android.graphics.Rect
import java.io.File

interface ICamera {

    /**
     * 预览视频
     * [callback] 回调预览是否成功
     **/
    fun startPreview(sufaceViewPosition: Rect, callback: ((Boolean) -> Unit)?)

    /**
     * 停止预览
     **/
    fun stopPreview(callback: ((Boolean) -> Unit)? = null)

    /**
     * 开始录制视频
     * [callback] 回调是否成功执行代码
     **/
    fun startVideoRecord(callback: (Boolean) -> Unit)

    /**
     * 结束录制视频
     * [callback] 回调视频存放路径
     **/
    fun stopVideoRecord(callback: (String) -> Unit)

    fun getVideoFile(): File
}
