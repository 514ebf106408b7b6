package com.i61.ailesson.uploader.callback

import androidx.annotation.IntRange
import com.i61.ailesson.uploader.bean.StsToken

/**
 * 上传接口的回调
 */
interface IUploadCallback {
    /**
     * 上传开始的回调
     */
    fun onStart(id: String, token: StsToken?)

    /**
     * 上传进度的回调
     */
    fun onProgress(id: String, @IntRange(from = 0L, to = 100L) progress: Int)

    /**
     * 上传的结果
     */
    fun onSuccess(id: String, url: String, token: StsToken?, timeCost: Long)

    /**
     * 上传error的回调
     */
    fun onError(id: String, throwable: Throwable, token: StsToken?, timeCost: Long)
}
