/*
 * Turns upload lifecycle events for a recorded piano audio file into result callbacks on the
 * handler. Start, progress, success and failure each report under their own key. Start and failure
 * both use uploadPianoAudioRecordCallback and differ only by going through success or fail. Size,
 * endpoint and timing values are read from the local file and the optional token each time an
 * event arrives.
 */
package com.i61.aicourse.message.handler

import com.i61.ailesson.uploader.bean.StsToken
import com.i61.ailesson.uploader.callback.IUploadCallback
import com.i61.aiutil.utils.MediaUtils
import java.io.File

internal class PianoAudioUploadCallback(file: File, handler: MusicH5MessageHandler) : IUploadCallback {
    private val file: File
    private val handler: MusicH5MessageHandler

    init {
        this.file = file
        this.handler = handler
    }

    override fun onStart(id: String, token: StsToken?) {
        val map = LinkedHashMap<String, Any?>()
        // A null token reports an empty endpoint rather than null.
        map["endpoint"] = token?.mEndPoint ?: ""
        // file size in MB
        map["size"] = file.length() / (1024f * 1024f)
        handler.successResultCallback("uploadPianoAudioRecordCallback", map)
    }

    override fun onProgress(id: String, progress: Int) {
        val map = HashMap<String, Any?>()
        map["progress"] = progress
        handler.successResultCallback("uploadPianoAudioRecordOnProgress", map)
    }

    override fun onSuccess(id: String, url: String, token: StsToken?, timeCost: Long) {
        val map = HashMap<String, Any?>()
        map["url"] = url
        map["endpoint"] = token?.mEndPoint ?: ""
        // Float division gives fractional megabytes, for example 5,242,880 bytes gives 5.0 and
        // 1,572,864 bytes gives 1.5.
        map["size"] = file.length() / (1024f * 1024f)
        map["timeConsuming"] = timeCost
        // The media duration is divided by 1000 as a float, so 12500 becomes 12.5.
        map["duration"] = MediaUtils.getMediaDuring(file.path) / 1000f
        handler.successResultCallback("uploadPianoAudioRecordFinishedCallback", map)
    }

    override fun onError(id: String, throwable: Throwable, token: StsToken?, timeCost: Long) {
        // LinkedHashMap keeps the keys in insertion order: type, endpoint, size, timeConsuming.
        // The type is always 2 on this path.
        val map = LinkedHashMap<String, Any?>()
        map["type"] = 2
        map["endpoint"] = token?.mEndPoint ?: ""
        map["size"] = file.length() / (1024f * 1024f)
        map["timeConsuming"] = timeCost
        handler.failResultCallback("uploadPianoAudioRecordCallback", msg = throwable.message, data = map)
    }
}
