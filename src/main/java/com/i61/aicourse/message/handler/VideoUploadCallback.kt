/*
 * Relays upload events for a recorded video to the handler, tagging start and progress reports
 * with the object key. On success, the report is assembled in stages. First the object key, URL
 * and the duration in seconds of the camera helper's video file are added. Then a cover image is
 * saved from that video and uploaded, adding its size and URL. This work runs on an io thread and
 * the finished map is delivered on the main thread. Upload failure and any exception during cover
 * handling both report under uploadVideoFinishedCallback.
 */
package com.i61.aicourse.message.handler

import com.i61.ailesson.uploader.UploadManager
import com.i61.ailesson.uploader.bean.StsToken
import com.i61.ailesson.uploader.callback.IUploadCallback
import com.i61.aiutil.utils.MediaUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

internal class VideoUploadCallback(objectKey: String, file: File, handler: MusicH5MessageHandler) : IUploadCallback {
    private val objectKey: String
    private val file: File
    private val handler: MusicH5MessageHandler

    init {
        this.objectKey = objectKey
        this.file = file
        this.handler = handler
    }

    override fun onStart(id: String, token: StsToken?) {
        val map = HashMap<String?, Any?>()
        map.put("id", objectKey)
        // file size in MB
        map.put("size", file.length() / (1024f * 1024f))
        map.put("endpoint", token?.mEndPoint ?: "")
        handler.successResultCallback("uploadVideoStartCallback", map)
    }

    override fun onProgress(id: String, progress: Int) {
        val map = HashMap<String?, Any?>()
        map.put("id", objectKey)
        map.put("progress", progress)
        handler.successResultCallback("uploadVideoOnProgress", map)
    }

    override fun onSuccess(id: String, url: String, token: StsToken?, timeCost: Long) {
        val map = HashMap<String?, Any?>()
        // The same map is mutated inside the stream and emitted as the result, so keys added below
        // reach the callback.
        map.put("endpoint", token?.mEndPoint ?: "")
        map.put("size", file.length() / (1024f * 1024f))
        map.put("timeConsuming", timeCost)
        // Cover extraction and upload run on the io scheduler; the result is delivered on the main thread.
        Flowable.just(map)
            .doOnSubscribe {
                // Because subscribeOn comes later in the chain, this block also runs on the io
                // thread, not on the caller's thread.
                map.put("id", objectKey)
                map.put("url", url)
                // Duration and cover come from the camera helper's video file, not from the
                // uploaded file field.
                map.put("videoLength", MediaUtils.getMediaDuringSecond(handler.mCameraHelper.getVideoFile().path))
            }
            .doOnNext {
                val coverSize = MediaUtils.saveVideoCover(handler.activity, handler.mCameraHelper.getVideoFile().path)
                // A null cover size just omits the width and height keys, and the upload still
                // proceeds.
                if (coverSize != null) {
                    map.put("coverWidth", coverSize.width)
                    map.put("coverHeight", coverSize.height)
                }
                val coverFile = MediaUtils.getOutputCoverJPEG(handler.activity)
                // blockingFirst holds the io thread until the image upload emits. Any error it
                // throws goes to the error consumer below.
                val coverImageUrl = UploadManager.uploadImage(coverFile.path).blockingFirst()
                map.put("cover", coverImageUrl)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result: HashMap<String?, Any?> ->
                    handler.successResultCallback("uploadVideoFinishedCallback", result)
                },
                { t: Throwable ->
                    handler.failResultCallback("uploadVideoFinishedCallback", -1, t.message)
                }
            )
    }

    override fun onError(id: String, throwable: Throwable, token: StsToken?, timeCost: Long) {
        // Unlike the success path, this map is ordered and always carries type 2.
        val map = LinkedHashMap<String?, Any?>()
        map.put("type", 2)
        map.put("endpoint", token?.mEndPoint ?: "")
        map.put("size", file.length() / (1024f * 1024f))
        map.put("timeConsuming", timeCost)
        handler.failResultCallback("uploadVideoFinishedCallback", msg = throwable.message, data = map)
    }
}
