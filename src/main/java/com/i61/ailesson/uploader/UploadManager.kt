/*
 * Static entry points, marked @JvmStatic for Java callers, that pass their nullable arguments
 * unchanged to OssTransportManager.get(). One returns a Disposable and reports through the
 * callback; the other returns a Flowable<String>.
 */
package com.i61.ailesson.uploader

import com.i61.ailesson.uploader.callback.IUploadCallback
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable

object UploadManager {
    @JvmStatic
    fun uploadFileWithProgress(
        objectKey: String?,
        localFilePath: String?,
        bucket: String?,
        callback: IUploadCallback?,
        suffix: String?
    ): Disposable {
        return OssTransportManager.get().rxResumeAbleUpload(objectKey, localFilePath, bucket, callback, suffix)
    }

    @JvmStatic
    fun uploadImage(localFilePath: String?): Flowable<String> {
        return OssTransportManager.get().rxUploadImage(localFilePath)
    }
}
