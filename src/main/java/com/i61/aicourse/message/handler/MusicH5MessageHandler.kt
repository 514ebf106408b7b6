package com.i61.aicourse.message.handler

import android.Manifest
import android.graphics.Rect
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.braririo.log.LogUtil
import com.i61.aicourse.R
import com.i61.aicourse.inter.CommonWebInterface
import com.i61.aicourse.inter.CommonWebInterface.H5Message
import com.i61.ailesson.uploader.UploadManager
import com.i61.aimedia.mediaplay.CommonAudioPlayer
import com.i61.aiutil.model.CommonModel
import com.i61.aiutil.utils.FileHelper
import com.i61.aiutil.utils.MediaUtils
import com.i61.base.util.PermissionHelper
import com.i61.camera.CameraRecorder
import com.i61.music.DetectorV2
import com.i61.music.MidiPlayerCompat
import com.i61.music.PianoDetectProcessorV2
import com.i61.recorder.AiRecorder
import com.i61.recorder.Mp3EncoderProcessor
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.launch
import java.io.File

/**
 * 课堂("music/lesson")消息: 钢琴录音与识别、MIDI播放、作品录音/录像及上传、mp3串播、权限与新版本下载。
 * 回复H5的方法名为 "<action>Callback"(上传进度等见各上传回调类)
 */
class MusicH5MessageHandler(
    activity: AppCompatActivity, webInterface: CommonWebInterface
) : IH5MessageHandler(activity, webInterface) {

    /** 当前录音(钢琴录音、作品录音共用) */
    var recorder: AiRecorder? = null

    val mCameraHelper by lazy {
        CameraRecorder(activity, activity.findViewById<FrameLayout>(R.id.layer_media))
    }

    private val mFileHelper = FileHelper(activity.applicationContext)
    private val mAudioPlayer = CommonAudioPlayer.with(activity)
    private val mRecordFiles = LinkedHashMap<String, File>()
    private val mUploads = mutableListOf<Disposable>()
    private var mRecordId: String? = null
    private var mDetector: DetectorV2? = null
    private var mMidiPlayer: MidiPlayerCompat? = null
    private var mPlayQueue: List<String> = emptyList()
    private var mPlayIndex = -1

    init {
        mAudioPlayer.attach(object : CommonAudioPlayer.AudioListener {
            override fun onProgress(player: CommonAudioPlayer, ratio: Float) {}

            override fun onStateChange(player: CommonAudioPlayer, state: Int) {
                if (state == CommonAudioPlayer.STATE_COMPLETE) playNextInQueue()
            }

            override fun onAttach(player: CommonAudioPlayer) {}

            override fun onDetach(player: CommonAudioPlayer) {}
        })
        registerLifecycleEvents()
    }

    override fun processH5Message(data: H5Message): Boolean {
        val action = data.actionName ?: return false
        val params = data.actionPramas ?: emptyMap<String, String>()
        try {
            when (action) {
                "startPianoAudioRecord" -> startRecord(action, params["id"], true)
                "startAudioRecord" -> startRecord(action, params["id"], false)
                "stopPianoAudioRecord", "stopAudioRecord" -> stopRecord(action)
                "uploadPianoAudioRecord" -> recordFile(action, params["id"])?.let { file ->
                    mUploads += UploadManager.uploadFileWithProgress(file.nameWithoutExtension, file.path, "mp3", PianoAudioUploadCallback(file, this), ".mp3")
                }
                "uploadAudioRecord" -> recordFile(action, params["id"])?.let { file ->
                    mUploads += UploadManager.uploadFileWithProgress(file.nameWithoutExtension, file.path, "mp3", PianoAudioUploadCallback(file, this), ".mp3")
                }
                "playPianoAudioRecord", "playAudioRecord" -> recordFile(action, params["id"])?.let { playQueue(action, listOf(it.path)) }
                "playAllAudioRecord" -> playQueue(action, mRecordFiles.values.map { it.path })
                "playMP3Array" -> playQueue(action, GsonUtils.fromJson<List<String>>(params["urls"], PlayMp3UrlsTypeToken().type) ?: emptyList())
                "pausePlayPianoAudioRecord", "pausePlayAudioRecord", "pausePlayAllAudioRecord", "pausePlayMP3Array", "pausePlayMIDI" -> {
                    mAudioPlayer.pause()
                    successResultCallback(callbackOf(action))
                }
                "resumePlayPianoAudioRecord", "resumePlayAudioRecord", "resumePlayAllAudioRecord", "resumePlayMP3Array", "resumePlayMIDI" -> {
                    mAudioPlayer.resume()
                    successResultCallback(callbackOf(action))
                }
                "stopPlayMP3Array", "stopPlayMIDI" -> {
                    mPlayQueue = emptyList()
                    mAudioPlayer.stop()
                    successResultCallback(callbackOf(action))
                }
                "cleanAllAudioRecord" -> {
                    mRecordFiles.values.forEach { it.delete() }
                    mRecordFiles.clear()
                    successResultCallback(callbackOf(action))
                }
                "startPlayMIDI" -> playQueue(action, listOfNotNull(params["url"]))
                "setMIDIPlayerSpeed" -> successResultCallback(callbackOf(action))
                "playMIDINote" -> {
                    midiPlayer().play(
                        params["note"]!!.toInt(), params["duration"]?.toLong() ?: 500L, params["velocity"]?.toInt() ?: 100
                    )
                    successResultCallback(callbackOf(action))
                }
                "openPianoRealkeys" -> openPianoRealkeys(action)
                "closePianoRealkeys" -> closePianoRealkeys(action)
                "detectPianoKey" -> {
                    detector(action)?.sendDetect(
                        params["index"]!!.toInt(), params["startTime"]?.toFloat() ?: 0f, params["midiN"]!!.toInt(),
                        GsonUtils.fromJson<FloatArray>(params["frameMode"], PianoPitchsTypeToken().type),
                        params["score"]?.toFloat() ?: 0f, params["LRMode"]?.toInt() ?: 0,
                        params["minRatio"]?.toFloat() ?: 0f, params["modeRatio"]?.toFloat() ?: 0f
                    )
                }
                "detectPianoKeyByDrnn" -> detector(action)?.let {
                    val result = it.detectByDrnn(
                        GsonUtils.fromJson<IntArray>(params["data"], DrnnNoteTypeToken().type), params["score"]?.toFloat() ?: 0f,
                        params["mode"]?.toInt() ?: 0, params["midiN"]!!.toInt(), params["zeroPoint"]?.toInt() ?: 0,
                        params["lowestMidiIndex"]?.toInt() ?: 0, params["ratio"]?.toFloat() ?: 0f
                    )
                    successResultCallback(callbackOf(action), mutableMapOf("result" to result))
                }
                "cancelDetectPianoKey" -> detector(action)?.let {
                    it.deleteDetectDataByIndex(params["index"]!!.toInt())
                    successResultCallback(callbackOf(action))
                }
                "startVideoPreview" -> {
                    val x = SizeUtils.dp2px(params["x"]!!.toFloat())
                    val y = SizeUtils.dp2px(params["y"]!!.toFloat())
                    val rect = Rect(x, y, x + SizeUtils.dp2px(params["width"]!!.toFloat()), y + SizeUtils.dp2px(params["height"]!!.toFloat()))
                    mCameraHelper.startPreview(rect) { reply(action, it) }
                }
                "stopVideoPreview" -> mCameraHelper.stopPreview { reply(action, it) }
                "startVideoRecord" -> mCameraHelper.startVideoRecord { reply(action, it) }
                "stopVideoRecord" -> mCameraHelper.stopVideoRecord { path ->
                    successResultCallback(callbackOf(action), mutableMapOf("path" to path, "duration" to MediaUtils.getMediaDuringSecond(path)))
                }
                "uploadVideo" -> {
                    val file = mCameraHelper.getVideoFile()
                    val objectKey = params["id"] ?: file.nameWithoutExtension
                    mUploads += UploadManager.uploadFileWithProgress(objectKey, file.path, "video", VideoUploadCallback(objectKey, file, this), ".mp4")
                }
                "startPlayVideoRecord", "replayVideoRecord" -> playQueue(action, listOf(mCameraHelper.getVideoFile().path))
                "pausePlayVideoRecord" -> {
                    mAudioPlayer.pause()
                    successResultCallback(callbackOf(action))
                }
                "resumePlayVideoRecord" -> {
                    mAudioPlayer.resume()
                    successResultCallback(callbackOf(action))
                }
                "stopPlayVideoRecord" -> {
                    mAudioPlayer.stop()
                    successResultCallback(callbackOf(action))
                }
                "addDeviceCurrentStatusInfoLog" -> {
                    LogUtil.log(TAG, "device status: ${params}")
                    successResultCallback(callbackOf(action))
                }
                "applyAudioAuthority" -> activity.lifecycleScope.launch {
                    reply(action, PermissionHelper.requestAudioPermission(activity))
                }
                "appNewVersionDownload" -> CommonModel().requestUpdate(CheckAndDownloadNewVersionCallback())
                else -> return false
            }
        } catch (e: Throwable) {
            LogUtil.log(TAG, "$action failed: ${e.message}")
            failResultCallback(callbackOf(action), e.message)
        }
        return true
    }

    private fun callbackOf(action: String) = action + "Callback"

    private fun reply(action: String, success: Boolean) {
        if (success) successResultCallback(callbackOf(action)) else failResultCallback(callbackOf(action))
    }

    private fun recordFile(action: String, id: String?): File? {
        val file = mRecordFiles[id ?: mRecordId]
        if (file == null || !file.exists()) {
            failResultCallback(callbackOf(action), "record not found: $id")
            return null
        }
        return file
    }

    /** 录成mp3, 钢琴录音出错时自动停止并通知H5 */
    private fun startRecord(action: String, id: String?, piano: Boolean) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            failResultCallback(callbackOf(action), "no record permission")
            return
        }
        recorder?.stopRecord()
        val recordId = id ?: System.currentTimeMillis().toString()
        val file = mFileHelper.newMp3File(recordId, true)
        mRecordFiles[recordId] = file
        mRecordId = recordId
        recorder = AiRecorder(activity).apply {
            initRecorder(SAMPLE_RATE, 0)
            addEventListener(Mp3EncoderProcessor(activity, file, 1024))
            if (piano) addEventListener(PianoAudioRecordEventListener(this@MusicH5MessageHandler))
            startRecord()
        }
        successResultCallback(callbackOf(action), mutableMapOf("id" to recordId))
    }

    private fun stopRecord(action: String) {
        recorder?.stopRecord()
        recorder = null
        val file = mRecordFiles[mRecordId]
        successResultCallback(callbackOf(action), mutableMapOf("id" to (mRecordId ?: ""), "path" to (file?.path ?: "")))
    }

    /** 依次播放(本地路径或网络地址) */
    private fun playQueue(action: String, paths: List<String>) {
        if (paths.isEmpty()) {
            failResultCallback(callbackOf(action), "nothing to play")
            return
        }
        mPlayQueue = paths
        mPlayIndex = 0
        mAudioPlayer.play(paths[0])
        successResultCallback(callbackOf(action))
    }

    private fun playNextInQueue() {
        if (mPlayIndex + 1 < mPlayQueue.size) {
            mPlayIndex++
            mAudioPlayer.play(mPlayQueue[mPlayIndex])
        } else if (mPlayQueue.isNotEmpty()) {
            mPlayQueue = emptyList()
            successResultCallback("audioPlayEndCallback")
        }
    }

    private fun midiPlayer(): MidiPlayerCompat = mMidiPlayer ?: MidiPlayerCompat(activity, false).also { mMidiPlayer = it }

    private fun detector(action: String): DetectorV2? {
        val d = mDetector
        if (d == null) failResultCallback(callbackOf(action), "piano keys detection is not open")
        return d
    }

    /** 实时识别琴键: 录音数据交给识别器, 识别结果回传H5 */
    private fun openPianoRealkeys(action: String) {
        closePianoRealkeys(null)
        val detector = DetectorV2()
        detector.initDetector(
            activity, 1, SAMPLE_RATE, DetectorV2.DEFAULT_READ_SIZE, 2048, 0.01f, 0.1f, 3, 100, 3, 100, 3, 0, true, true,
            60, 4000, intArrayOf(2, 2), 5, 0, 0, 0.5f, 2, 2
        )
        detector.setOnDetectResultCallback { result ->
            activity.runOnUiThread {
                successResultCallback("pianoRealkeysDetectCallback", mutableMapOf("result" to GsonUtils.toJson(result)))
            }
        }
        mDetector = detector
        recorder = AiRecorder(activity).apply {
            initRecorder(SAMPLE_RATE, 0)
            addEventListener(PianoDetectProcessorV2(detector), PianoAudioRecordEventListener(this@MusicH5MessageHandler))
            startRecord()
        }
        successResultCallback(callbackOf(action))
    }

    private fun closePianoRealkeys(action: String?) {
        recorder?.stopRecord()
        recorder = null
        mDetector?.safeDispose()
        mDetector = null
        action?.let { successResultCallback(callbackOf(it)) }
    }

    override fun onDestroy() {
        closePianoRealkeys(null)
        mUploads.forEach { it.dispose() }
        mAudioPlayer.stop()
        mMidiPlayer?.destroy()
    }

    companion object {
        private const val TAG = "MusicH5MessageHandler"
        private const val SAMPLE_RATE = 16000
    }
}
