/*
 * Routes actions sent by an H5 page to native features: timed audio recording, merging of local
 * and remote recordings, a local audio player, a bound global music service, camera preview and
 * video recording, synchronized video and audio playback, permission checks and file uploads. Most
 * actions answer through successResultCallback or failResultCallback, using a named callback and
 * an optional map keyed by the companion constants. State shared across actions includes the
 * current recorder and its file, a main-thread handler that ends recording on a timeout, the music
 * service token, the broadcast receiver, a progress timer and the list of upload subscriptions.
 * Downloads, ffmpeg runs and cover extraction run on RxJava's io scheduler, and their results come
 * back on the main thread. onDestroy releases the service binding, the receiver and all stored
 * subscriptions.
 */
package com.i61.aicourse.message.handler

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.braririo.log.LogUtil
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.reflect.TypeToken
import com.i61.aicourse.R
import com.i61.aicourse.inter.CommonWebInterface
import com.i61.aicourse.inter.CommonWebInterface.H5Message
import com.i61.ailesson.uploader.UploadManager
import com.i61.ailesson.uploader.bean.StsToken
import com.i61.ailesson.uploader.callback.IUploadCallback
import com.i61.aimedia.global.MusicServiceRemote
import com.i61.aimedia.global.Song
import com.i61.aimedia.mediaplay.CommonAudioPlayer
import com.i61.aimedia.mediaplay.ExoAudioPlayerV2
import com.i61.aimedia.mediaplay.SyncPlayerV2
import com.i61.aiutil.utils.FileHelper
import com.i61.aiutil.utils.MediaUtils
import com.i61.base.model.CommonFileModel
import com.i61.base.util.BitmapUtil
import com.i61.base.util.PermissionHelper
import com.i61.camera.CameraRecorder
import com.i61.recorder.AbsProcessor
import com.i61.recorder.AiRecorder
import com.i61.recorder.EventListener
import com.i61.recorder.Mp3EncoderProcessor
import com.i61.recorder.WavEncoderProcessor

import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Takes the activity as context, as the owner of the layer_media container used by the camera and
 * the sync player, and as the lifecycle that scopes permission checks.
 */
class GeneralH5MessageHandler(
    activity: AppCompatActivity, webInterface: CommonWebInterface
) : IH5MessageHandler(activity, webInterface) {

    /**
     * Holds the handler only weakly, so the registered receiver does not keep it reachable. Once
     * the handler has been collected, each broadcast is dropped at the early return below.
     */
    private class MusicStateReceiver(handler: GeneralH5MessageHandler) : BroadcastReceiver() {
        private val reference = WeakReference(handler)
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action

            val handler = reference.get() ?: return
            if (null == action) return

            // Only the start, end, play-state and transport actions are acted on. The repeat-mode,
            // meta and queue broadcasts that the filter also accepts fall through without effect.
            when (action) {
                "com.i61.music.media.start" -> {
                    handler.onGlobalMediaStart()
                }

                "com.i61.music.media.end" -> {
                    handler.onGlobalMediaEnd()
                }

                "com.i61.music.playstatechanged" -> {
                    handler.onGlobalMediaPlayStateChange()
                }

                "com.i61.music.togglepause", "com.i61.music.rewind", "com.i61.music.skip" -> {
                    // Each transport broadcast sends these two callbacks in this order, with no
                    // data.
                    handler.successResultCallback("moveToBackground")
                    handler.successResultCallback("moveToFront")
                }
            }
        }

    }

    /**
     * Lazy, so the camera is built on the first camera action. At that point layer_media must
     * already exist in the activity's layout.
     */
    private val mCameraHelper by lazy {
        val layer = activity.findViewById<FrameLayout>(R.id.layer_media)
        CameraRecorder(activity, layer)
    }

    /**
     * Shares the layer_media container with the camera and is also built on first use, including
     * when onRotationChange is called.
     */
    private val mSyncPlayer by lazy {

        val layer = activity.findViewById<FrameLayout>(R.id.layer_media)
        SyncPlayerV2(activity, layer)
    }

    private val mFileHelper = FileHelper(activity.applicationContext)

    /**
     * Ignores the message's content and always stops recording with stop type 1. startRecordAudio
     * posts message 0 as the timeout, and removeMessages(0) elsewhere cancels it. Returning true
     * marks the message as handled.
     */
    private val mHandler = Handler(Looper.getMainLooper()) {
        doStopRecordAudio(1)
        true
    }

    private val mMediaPlayer = CommonAudioPlayer.with(activity)
    private val mAudioPlayer by lazy {
        ExoAudioPlayerV2(activity)
    }

    /**
     * Set only once recording has started. onError clears it together with mRecordFile.
     */
    private var mRecorder: AiRecorder? = null
    /**
     * Keeps the last recording path after a stop, so a second stop reports the same file again.
     */
    private var mRecordFile: File? = null

    /**
     * Supplies the synchronous download call that mergeAudio uses for remote paths.
     */
    private val mFileModel = CommonFileModel()

    /**
     * A non-null token means the global music service has been bound. The global pause, resume,
     * stop and seek actions check it first, and only onDestroy sets it back to null.
     */
    private var mMusicToken: MusicServiceRemote.ServiceToken? = null
    /**
     * A one-second polling subscription that exists only while global music is playing. It is
     * replaced on every play-state change.
     */
    private var mProgressDisposable: Disposable? = null

    /**
     * Entries are removed only by the cancel action or by onDestroy. Finished uploads stay in the
     * list until then.
     */
    private val mUploadDisposableList = mutableListOf<Disposable>()

    /**
     * Keeps registration and unregistration paired, so neither runs twice in a row.
     */
    private var mIsReceiverRegistered: Boolean = false

    private var musicStateReceiver: MusicStateReceiver? = null

    init {
        mMediaPlayer.attach(object : CommonAudioPlayer.AudioListener {
            override fun onAttach(player: CommonAudioPlayer) {
            }

            override fun onDetach(player: CommonAudioPlayer) {
            }

            // PREPARED maps to a start success, COMPLETE to an end success and ERROR to a start
            // failure. Other states send nothing.
            override fun onStateChange(player: CommonAudioPlayer, state: Int) {
                if (state == CommonAudioPlayer.STATE_ERROR) {
                    failResultCallback("gPlayAudioStartCallback")
                } else if (state == CommonAudioPlayer.STATE_COMPLETE) {
                    successResultCallback("gPlayAudioEndCallback")
                } else if (state == CommonAudioPlayer.STATE_PREPARED) {
                    successResultCallback("gPlayAudioStartCallback")
                }
            }

            override fun onProgress(player: CommonAudioPlayer, progress: Float) {

            }

        })
        registerLifecycleEvents()
    }

    //检测设备权限状态（1=无权限，2=相机权限，3=录音权限）
    private fun authority(data: H5Message) {
        // Runs on the main dispatcher inside the activity's lifecycle scope, so the permission
        // calls happen on the UI thread and stop if the activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val pramas = data.actionPramas

            // A missing or non-numeric type becomes 0 and reaches the else branch; for example
            // "abc" reports "UnHandle Permission Requesst". Type 1 succeeds without any check.
            val type = pramas["type"]?.toIntOrNull() ?: 0
            when (type) {
                1 -> {
                    successResultCallback("gCheckDeviceAuthorizationStatusCallback")
                }

                2 -> {
                    // A permission not yet granted fails at once. The request is made only when
                    // the permission is already agreed, and its result decides the callback.
                    if (!PermissionHelper.isCameraPermissionAgree(activity)) {
                        failResultCallback("gCheckDeviceAuthorizationStatusCallback")
                    } else {
                        val result = PermissionHelper.requestCameraPermission(activity)
                        if (result) {
                            successResultCallback("gCheckDeviceAuthorizationStatusCallback")
                        } else {
                            failResultCallback("gCheckDeviceAuthorizationStatusCallback")
                        }
                    }
                }

                3 -> {
                    if (!PermissionHelper.isAudioPermissionAgree(activity)) {
                        failResultCallback("gCheckDeviceAuthorizationStatusCallback")
                    } else {
                        val result = PermissionHelper.requestAudioPermission(activity)
                        if (result) {
                            successResultCallback("gCheckDeviceAuthorizationStatusCallback")
                        } else {
                            failResultCallback("gCheckDeviceAuthorizationStatusCallback")
                        }
                    }
                }

                else -> {
                    failResultCallback(
                        "gCheckDeviceAuthorizationStatusCallback", "UnHandle Permission Requesst"
                    )
                }
            }
        }
    }

    //清空录音文件
    private fun cleanAudioRecord() {
        // Stops any recording and cancels its timeout, but leaves mRecorder set.
        mRecorder?.stopRecord()
        mHandler.removeMessages(0)
        // listFiles gives null when the directory is missing. Nothing is deleted in that case, but
        // success is still reported.
        val array = mFileHelper.mAudioCacheDir.listFiles()
        array?.let {
            val list = mutableListOf<File>()
            for (item in it) {
                // Only files named with the "audio" prefix are removed, which is the prefix
                // startRecordAudio gives its recordings.
                if (item.name.startsWith("audio")) {
                    list.add(item)
                }
            }
            list.forEach {
                it.delete()
            }
        }
        successResultCallback("gCleanAudioRecordCallback")

        // The upload cache is emptied after the callback has been sent.
        FileUtils.deleteAllInDir(mFileHelper.mUploadCacheDir)
    }

    /**
     * by is 0 when the H5 page asks for the stop and 1 when the timeout fires. The page receives
     * it as stopType next to the file path.
     */
    private fun doStopRecordAudio(by: Int) {
        mRecorder?.stopRecord()
        mHandler.removeMessages(0)

        // A recorder cleared by onError leaves mRecordFile null, so this branch cannot be taken
        // and the stop is reported as failed.
        if (FileUtils.isFileExists(mRecordFile)) {
            val data = mutableMapOf<String, Any>()
            data[KEY_DATA] = mRecordFile!!.path
            data[KEY_STOP_TYPE] = by
            successResultCallback("gStopRecordAudioCallback", data)
        } else {
            failResultCallback("gStopRecordAudioCallback")
        }

    }

    /**
     * The lock covers only parsing and subscribing. The downloads and the merge run later on the
     * io scheduler, after this method has returned.
     */
    @Synchronized
    private fun mergeAudio(data: H5Message) {
        val pramas = data.actionPramas

        val json = pramas["paths"] ?: "[]"
        val paths: List<String> = GsonUtils.fromJson(json, object : TypeToken<List<String>>() {}.type)
        if (paths.isNotEmpty()) {
            // concatMap handles paths one at a time and keeps their order, so the merged audio
            // follows the array order.
            Flowable.fromIterable(paths).concatMap {
                // 下载远程录音文件
                if (it.startsWith("http") || it.startsWith("https")) {
                    // A check for "http" also matches "https" URLs. A cached copy of the URL is
                    // reused when it exists.
                    val cacheFile = mFileHelper.getAudioCacheFileBySuffix(it)
                    if (cacheFile != null && cacheFile.exists()) {
                        Flowable.just(cacheFile.path)
                    } else {
                        val call = mFileModel.downloadFileSync(it)
                        // execute() blocks, which works here because subscribeOn(io) runs this
                        // lambda off the main thread. A non-successful response, an empty body or
                        // a failed write each emit an error and skip the merge.
                        val response = call.execute()
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null) {
                                val isSuccess = FileIOUtils.writeFileFromIS(cacheFile, body.byteStream())
                                if (isSuccess) {
                                    Flowable.just(cacheFile!!.path)
                                } else {
                                    Flowable.error(Exception("File download failed. url = [${it}]"))
                                }
                            } else {
                                Flowable.error(Exception("File download failed. url = [${it}]"))
                            }
                        } else {
                            Flowable.error(Exception("File download failed. url = [${it}]"))
                        }
                    }
                } else {
                    Flowable.just(it)
                }
            }.buffer(paths.size).map { filePaths ->
                val outputFile = mFileHelper.newMp3File("merge")
                // The first file alone sets the sample rate and decides the branch. When it ends
                // in ".mp3", all files are joined as MP3 into a temp file and then copied by
                // ffmpeg into the output with an app-version comment. Otherwise they are joined as
                // WAV.
                val sampleRate = MediaUtils.getSampleRate(filePaths[0])
                if (filePaths[0].endsWith(".mp3")) {
                    val tempFile = mFileHelper.getTempAudioFile(".mp3")

                    MediaUtils.mergeMP3(filePaths, tempFile, sampleRate)
                    // 修正mp3文件格式
                    val command = RxFFmpegCommandList().append("-i").append(tempFile.path).append("-metadata").append("comments=Android-v${AppUtils.getAppVersionName()}-${AppUtils.getAppVersionCode()}").append("-acodec").append("copy").append(outputFile.path).build()

                    // Runs synchronously on the io thread. Its return value is ignored; the
                    // file-existence check in the subscriber decides success.
                    RxFFmpegInvoke.getInstance().runFFmpegCmd(command)
                } else {
                    MediaUtils.mergeWav(filePaths, outputFile, sampleRate, true)
                }

                outputFile.path
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // The subscriber reports the merged path and, under durationMs, the length that
                // MediaUtils measures.
                if (FileUtils.isFileExists(it)) {
                    val data = mutableMapOf<String, Any>()
                    data[KEY_DATA] = it
                    data[KEY_DURATION_MS] = MediaUtils.getMediaDuring(it)
                    successResultCallback("gMergeAudioCallback", data)
                } else {
                    failResultCallback("gMergeAudioCallback")
                }
            }, {
                // Any download or merge error ends the stream here, and its message is passed to
                // the page.
                failResultCallback("gMergeAudioCallback", it.message)
            })
        } else {
            failResultCallback("gMergeAudioCallback")
        }
    }

    /**
     * Called from the music ServiceConnection. A new receiver instance is created on each
     * registration.
     */
    fun onServiceConnected() {
        if (!mIsReceiverRegistered) {
            musicStateReceiver = MusicStateReceiver(this)
            // 注册广播接收者（与服务中ACTION一致）
            val filter = IntentFilter()
            filter.addAction("com.i61.music.playstatechanged")
            filter.addAction("com.i61.music.repeatmodechanged")
            filter.addAction("com.i61.music.metachanged")
            filter.addAction("com.i61.music.queuechanged")
            filter.addAction("com.i61.music.media.start")
            filter.addAction("com.i61.music.media.end")
            filter.addAction("com.i61.music.togglepause")
            filter.addAction("com.i61.music.skip")
            filter.addAction("com.i61.music.rewind")
            activity.registerReceiver(musicStateReceiver, filter)
            mIsReceiverRegistered = true
        }
    }

    /**
     * Also called from onDestroy. The flag makes a repeated call do nothing.
     */
    fun onServiceDisconnected() {
        if (mIsReceiverRegistered) {
            activity.unregisterReceiver(musicStateReceiver)
            mIsReceiverRegistered = false
        }
    }

    /**
     * Each call restarts playback with a new set of callbacks. Start, progress, end and error map
     * to their callbacks in that order, and an error is reported through the start callback.
     */
    private fun playAudio(data: H5Message) {
        val pramas = data.actionPramas
        val path = pramas["path"]
        val uri = Uri.parse(path)
        mAudioPlayer.playAudio(uri)
        mAudioPlayer.callbacks({ _, duration ->
            val result = mutableMapOf<String, Any>()
            result[KEY_TOTAL_DURATION] = duration
            successResultCallback("gPlayAudioStartCallback", result)
        }, { _, current, duration ->
            val result = mutableMapOf<String, Any>()
            result[KEY_CURRENT_DURATION] = current
            result[KEY_TOTAL_DURATION] = duration
            // Progress is a percent clamped to 0..100: 30000 of 120000 gives 25. With a zero
            // duration the float division gives NaN or Infinity, and the clamp turns these into 0
            // or 100.
            result[KEY_PROGRESS] =
                (current.toFloat() / duration * 100).toInt().coerceIn(0, 100)
            successResultCallback("gPlayAudioProgressCallback", result)
        }, {
            successResultCallback("gPlayAudioEndCallback")
        }, { _, extra ->
            failResultCallback("gPlayAudioStartCallback", extra)
        })
    }

    /**
     * Builds a queue from the playlist JSON and starts it at the song whose audioId matches. This
     * method sends no success callback itself; the start arrives later as the media.start
     * broadcast, which goes through onGlobalMediaStart.
     */
    private fun playAudioGlobal(data: H5Message) {
        val pramas = data.actionPramas


        val playlistJson = pramas["playlist"]
        val list: List<Song> = GsonUtils.fromJson(playlistJson, object : TypeToken<List<Song>>() {}.type)
        val audioId = pramas["audioId"]
        var playPosition = 0
        // There is no break, so the last matching song wins. With no match, playback starts at
        // index 0.
        list.forEachIndexed { index, song ->
            if (song.audioId == audioId) {
                playPosition = index
            }
        }

        //播放模式 0-单曲循环 1-列表循环
        val playMode = pramas["playMode"]
        // playMode "0" sets repeat mode 2 and "1" sets 1. Any other value keeps the service's
        // current mode.
        audioId?.let {


            // The first call binds and defers the queue until the connection is made. Later calls
            // reuse the binding and open the queue directly.
            if (null == mMusicToken) {
                mMusicToken = MusicServiceRemote.bindToService(activity, object : ServiceConnection {
                    override fun onServiceConnected(
                        className: ComponentName?, service: IBinder?
                    ) {
                        // The receiver is registered before openQueue, so broadcasts that the new
                        // queue triggers can already be received.
                        this@GeneralH5MessageHandler.onServiceConnected()
                        if (playMode == "0") {
                            MusicServiceRemote.setRepeatMode(2)
                        } else if (playMode == "1") {
                            MusicServiceRemote.setRepeatMode(1)
                        }
                        MusicServiceRemote.openQueue(list, playPosition, true)
                    }

                    override fun onServiceDisconnected(className: ComponentName?) {
                        this@GeneralH5MessageHandler.onServiceDisconnected()
                    }
                })
            } else {
                if (playMode == "0") {
                    MusicServiceRemote.setRepeatMode(2)
                } else if (playMode == "1") {
                    MusicServiceRemote.setRepeatMode(1)
                }
                MusicServiceRemote.openQueue(list, playPosition, true)
            }
        } ?: run {
            failResultCallback("gPlayAudioGlobalStartCallback", "audioId is empty.")
        }

    }

    private fun startRecordAudio(data: H5Message) {
        val pramas = data.actionPramas
        // format 0 records WAV and format 1 records MP3, and other values fail. The limit comes
        // from milliduration, or from duration in seconds when milliduration is not positive.
        if (!PermissionHelper.checkAudioPermission(activity)) {
            failResultCallback("gStartRecordAudioCallback")
            return
        }
        //录音格式 (0-wav 1-mp3)
        val format = pramas["format"]?.toIntOrNull() ?: 0
        //录音时长 （单位：秒)
        val duration = pramas["duration"]?.toInt() ?: 0
        //录音时长 (单位：毫秒)
        val millisDuration = pramas["milliduration"]?.toLong() ?: 0

        // Any recording in progress is stopped even if the new request then fails on an
        // unsupported format.
        if (mRecorder?.isRecording() == true) {
            mRecorder?.stopRecord()
        }
        var processor: AbsProcessor? = null
        when (format) {
            0 -> {
                mRecordFile = mFileHelper.newWavFile("audio-${UUID.randomUUID()}")
                processor = WavEncoderProcessor(activity, mRecordFile!!)
            }

            1 -> {
                mRecordFile = mFileHelper.newMp3File("audio-${UUID.randomUUID()}")
                processor = Mp3EncoderProcessor(activity, mRecordFile!!, 1024)
            }
        }
        if (processor == null) {
            failResultCallback("gStartRecordAudioCallback", "UnSupport format value ${pramas["format"]}")
            return
        }

        val listener = object : EventListener {

            // Clears the recorder, the file and the timeout, so a later stop request reports
            // failure. The error reaches the page through the interrupt callback.
            override fun onError(throwable: Throwable) {
                mRecorder?.stopRecord()
                mRecorder = null
                mRecordFile = null
                mHandler.removeMessages(0)
                failResultCallback(
                    "gRecordAudioInterruptCallback", "Recording error: ${throwable?.message}"
                )
            }
        }

        val recorder = AiRecorder(activity)
        recorder.addEventListener(processor)
        recorder.addEventListener(listener)
        // Success is reported right after startRecord returns. Failures during recording come
        // later through the listener.
        recorder.startRecord()
        // Record started
        successResultCallback("gStartRecordAudioCallback")
        // milliduration=1500 with duration=3 stops after 1500 ms. If neither value is positive, no
        // timeout is set and only an explicit stop ends the recording.
        if (millisDuration > 0) {
            mHandler.removeMessages(0)
            mHandler.sendEmptyMessageDelayed(0, millisDuration)
        } else if (duration > 0) {
            mHandler.removeMessages(0)
            mHandler.sendEmptyMessageDelayed(0, duration * 1000L)
        }
        mRecorder = recorder
    }

    private fun startRecordVideo() {
        // Video recording needs both the camera and the audio permission.
        if (!PermissionHelper.checkCameraPermission(activity) || !PermissionHelper.checkAudioPermission(activity)) {
            failResultCallback("gStartRecordVideoCallback")
        } else {
            mCameraHelper.startVideoRecord {
                if (it) {
                    successResultCallback("gStartRecordVideoCallback")
                } else {
                    failResultCallback("gStartRecordVideoCallback")
                }
            }
        }
    }

    private fun startVideoPreview(data: H5Message) {
        val pramas = data.actionPramas
        // x, y, width and height are dp values converted to pixels; at density 2.0, 10, 20, 160
        // and 90 give Rect(20, 40, 340, 220). A missing or non-numeric value throws, which yields
        // null.
        val area = try {
            val x = SizeUtils.dp2px(pramas["x"]!!.toFloat())
            val y = SizeUtils.dp2px(pramas["y"]!!.toFloat())
            val width = SizeUtils.dp2px(pramas["width"]!!.toFloat())
            val height = SizeUtils.dp2px(pramas["height"]!!.toFloat())
            Rect(x, y, x + width, y + height)
        } catch (ignored: Exception) {
            null
        }

        // A zero or negative width or height gives an empty Rect, which fails the same way as a
        // missing one.
        if (null == area || area.isEmpty) {
            failResultCallback(
                "gOpenCameraPreviewCallback", "Invalid preview area ${ObjectUtils.toString(area)}"
            )
        } else {
            mCameraHelper.startPreview(area!!) {
                if (it) {
                    successResultCallback("gOpenCameraPreviewCallback")
                } else {
                    failResultCallback("gOpenCameraPreviewCallback")
                }
            }
        }
    }

    /**
     * The recorded file is copied by ffmpeg into an MP4 target with the faststart flag and an
     * app-version comment. A cover frame is then extracted and the result reported. If the
     * recorded file does not exist, an empty path is passed on instead.
     */
    private fun stopRecordVideo() {
        mCameraHelper.stopVideoRecord {
            Flowable.just(it).map {
                return@map if (FileUtils.isFileExists(it)) {
                    val helper = FileHelper(activity)
                    val target = helper.getMp4TargetFile().path

                    val cmd = RxFFmpegCommandList()
                    cmd.append("-i").append(it).append("-movflags").append("faststart").append("-metadata").append("comments=Android-v${AppUtils.getAppVersionName()}-${AppUtils.getAppVersionCode()}").append("-c").append("copy").append(target)

                    RxFFmpegInvoke.getInstance().runFFmpegCmd(cmd.build())
                    target
                } else {
                    ""
                }
            }.concatMap { path ->
                val bitmap = MediaUtils.getVideoFrameAt(path, 1)
                // Without a cover frame the stream errors, and the page gets a failure with no
                // data.
                if (null != bitmap) {
                    val result = HashMap<String, Any>()
                    result[KEY_PATH] = path
                    result[KEY_DURATION] = MediaUtils.getMediaDuringSecond(path)
                    result[KEY_COVER_BASE64] = BitmapUtil.toBase64String(bitmap)
                    // Size is in decimal megabytes: 2,500,000 bytes gives 2.5.
                    result[KEY_SIZE] = File(path).length() / 1000000f
                    Flowable.just(result)
                } else {
                    Flowable.error(Throwable("Create cover failed."))
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                successResultCallback("gStopRecordVideoCallback", it)
            }, {
                LogUtil.log("录制视频出错，ex=${it.message}")
                failResultCallback("gStopRecordVideoCallback")
            })
        }
    }

    private fun syncPlay() {
        mSyncPlayer.play({ _, _ ->
            successResultCallback("gSyncPlayStartCallback")
        }, { _, _, progress ->
            val result = mutableMapOf<String, Any>()
            // Progress is forwarded unchanged from the sync player.
            result[KEY_PROGRESS] = progress
            successResultCallback("gSyncPlayProgressCallback", result)
        }, { _, _ ->
            successResultCallback("gSyncPlayEndCallback")
        }, { _, _ ->
            failResultCallback("gSyncPlayStartCallback")
        })
    }

    private fun upload(data: H5Message) {
        val pramas = data.actionPramas

        // 文件路径
        val path = pramas["path"]

        // 1=图片 2=视频 3=音频
        val type = pramas["type"]?.toInt() ?: 0

        // type 1 is an image, 2 a video and 3 an audio file. A missing type becomes 0 and fails
        // validation.
        var targetPath: String? = null
        // The infix or evaluates every operand, but it binds more tightly than ||, so a null path
        // stops before File(path) is built.
        if (null == path || path.isEmpty() or !File(path).exists() or (type <= 0) or (type > 3)) {
            failResultCallback(
                "gStartUploadFileToOSSCallback", "File not exist with path=${path}, type=${type}"
            )
            return
        } else {
            // Images and audio are uploaded from a temporary copy, while videos are uploaded from
            // the given path. A failed copy leaves targetPath null, which the check below reports.
            if (type == 1 || type == 3) {
                val outputFile = mFileHelper.copyToTempUploadFile(File(path))
                targetPath = outputFile?.path
            } else {
                targetPath = path
            }
        }

        if (targetPath.isNullOrEmpty()) {
            failResultCallback(
                "gStartUploadFileToOSSCallback", "File copy failed with path=${path}"
            )
            return
        }
        val id = UUID.randomUUID().toString()
        // The extension comes from the file actually uploaded, so it is passed to the upload call.
        val suffix = File(targetPath!!).extension
        val bizType = when (type) {
            1 -> "img"
            2 -> "video"
            3 -> "mp3"
            else -> "default"
        }

        // onStart, onProgress, onError and onSuccess map to the start, progress and finish
        // callbacks. An error is reported as a failed finish that still carries endpoint, size and
        // time cost.
        val result = UploadManager.uploadFileWithProgress(id, targetPath, bizType, object : IUploadCallback {
            override fun onProgress(id: String, progress: Int) {
                val result = mutableMapOf<String, Any>()
                result[KEY_PROGRESS] = progress
                successResultCallback("gUploadFileToOSSProgressCallback", result)
            }

            override fun onStart(id: String, token: StsToken?) {
                val result = mutableMapOf<String, Any>()
                result[KEY_ENDPOINT] = token?.mEndPoint ?: ""
                // Size here is in MiB: 5,242,880 bytes gives 5.0. Video recording reports decimal
                // megabytes instead.
                result[KEY_SIZE] = File(targetPath!!).length() / (1024f * 1024)
                successResultCallback("gStartUploadFileToOSSCallback", result)
            }

            override fun onError(id: String, throwable: Throwable, token: StsToken?, timeCost: Long) {
                val result = mutableMapOf<String, Any>()
                result[KEY_ENDPOINT] = token?.mEndPoint ?: ""
                result[KEY_SIZE] = File(targetPath!!).length() / (1024f * 1024)
                result[KEY_TIME_CONSUMING] = timeCost
                failResultCallback("gFinishUploadFileToOSSCallback", msg = throwable.message, data = result)
            }

            override fun onSuccess(id: String, url: String, token: StsToken?, timeCost: Long) {
                val result = mutableMapOf<String, Any>()
                result[KEY_URL] = url
                result[KEY_ENDPOINT] = token?.mEndPoint ?: ""
                result[KEY_SIZE] = File(targetPath!!).length() / (1024f * 1024)
                result[KEY_TIME_CONSUMING] = timeCost
                when (type) {
                    1 -> {
                        // inJustDecodeBounds reads only the image header, which fills outWidth and
                        // outHeight without decoding the pixels.
                        val option = BitmapFactory.Options()
                        option.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(targetPath, option)
                        result[KEY_WIDTH] = option.outWidth
                        result[KEY_HEIGHT] = option.outHeight
                        successResultCallback("gFinishUploadFileToOSSCallback", result)
                    }

                    2 -> {
                        result[KEY_DURATION] = MediaUtils.getMediaDuringSecond(targetPath!!)

                        // 保存视频封面
                        val coverSize = MediaUtils.saveVideoCover(activity, targetPath!!)
                        // Cover dimensions are added only when saving the cover returned a size.
                        if (null != coverSize) {
                            result[KEY_COVER_WIDTH] = coverSize.width
                            result[KEY_COVER_HEIGHT] = coverSize.height
                        }
                        // 上传封面再继续
                        Flowable.just(MediaUtils.getOutputCoverJPEG(activity)).concatMap {
                            // The finish callback waits until the cover has been uploaded. A
                            // failed cover upload reports failure with the data gathered so far.
                            UploadManager.uploadImage(it.path)
                        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                            result[KEY_COVER_URL] = it
                            successResultCallback("gFinishUploadFileToOSSCallback", result)
                        }, { throwable ->
                            failResultCallback(
                                "gFinishUploadFileToOSSCallback",
                                msg = "Upload Cover failed, with ex=${throwable.message}",
                                data = result
                            )
                        })
                    }

                    3 -> {
                        result[KEY_DURATION] = MediaUtils.getMediaDuringSecond(targetPath!!)
                        successResultCallback("gFinishUploadFileToOSSCallback", result)
                    }
                }

            }

        }, suffix)
        // The returned Disposable is kept so that the cancel action and onDestroy can stop the
        // upload.
        mUploadDisposableList.add(result)
    }

    private fun seekToAudioGlobal(data: H5Message) {
        val pramas = data.actionPramas
        var isSuccess = false
        if (mMusicToken != null) {
            // time is narrowed to Int before seeking; 90000 seeks to 90000. isPause "1" pauses
            // after the seek, and any other value leaves playback running.
            val time = pramas["time"]?.toLong() ?: 0
            val isPause = pramas["isPause"]?.toInt() == 1
            MusicServiceRemote.seekTo(time.toInt())
            if (isPause) {
                MusicServiceRemote.pauseSong()
            }
            isSuccess = true
        }

        // Success depends only on the service being bound.
        if (isSuccess) {
            successResultCallback("gSeekToAudioGlobalCallback")
        } else {
            failResultCallback("gSeekToAudioGlobalCallback")
        }
    }

    /**
     * Stops and unbinds the music service, unregisters the receiver, and disposes the progress
     * timer and every stored upload.
     */
    override fun onDestroy() {
        MusicServiceRemote.stop()
        MusicServiceRemote.unbindFromService(mMusicToken)
        mMusicToken = null
        onServiceDisconnected()
        mProgressDisposable?.dispose()
        mProgressDisposable = null
        mUploadDisposableList.forEach { it.dispose() }
        mUploadDisposableList.clear()
    }

    /**
     * Nothing is sent for the empty song. The audioId is sent as an Int: "123" becomes 123, while
     * a null or non-numeric id becomes -1.
     */
    fun onGlobalMediaEnd() {
        val song = MusicServiceRemote.currentSong
        val empty = Song.EMPTY_SONG
        if (song != empty) {
            val result = mutableMapOf<String, Any>()
            result[KEY_CURRENT_AUDIO_ID] = song.audioId?.toIntOrNull() ?: -1
            successResultCallback("gPlayAudioGlobalEndCallback", result)
        }
    }

    fun onGlobalMediaPlayStateChange() {
        // The previous timer is disposed first, so at most one progress timer runs at a time.
        mProgressDisposable?.dispose()

        if (MusicServiceRemote.isPlaying()) {
            mProgressDisposable =
                Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe {
                    val progress = MusicServiceRemote.songProgressMillis
                    val duration = MusicServiceRemote.songDurationMillis
                    val song = MusicServiceRemote.currentSong

                    val result = mutableMapOf<String, Any>()
                    result[KEY_CURRENT_AUDIO_ID] = song.audioId?.toIntOrNull() ?: -1
                    result[KEY_CURRENT_DURATION] = progress
                    result[KEY_TOTAL_DURATION] = duration
                    // With a progress of 45000 and a duration of 180000 the page receives 25. The
                    // clamp keeps the value within 0..100.
                    result[KEY_PROGRESS] =
                        (progress.toFloat() / duration * 100).toInt().coerceIn(0, 100)
                    successResultCallback("gPlayAudioGlobalProgressCallback", result)
                }
        } else {
            mProgressDisposable = null
        }
    }

    /**
     * Like onGlobalMediaEnd, but it also sends the song's total duration.
     */
    fun onGlobalMediaStart() {
        val song = MusicServiceRemote.currentSong
        val empty = Song.EMPTY_SONG
        if (song != empty) {
            val result = mutableMapOf<String, Any>()
            result[KEY_CURRENT_AUDIO_ID] = song.audioId?.toIntOrNull() ?: -1
            result[KEY_TOTAL_DURATION] = MusicServiceRemote.songDurationMillis
            successResultCallback("gPlayAudioGlobalStartCallback", result)
        }
    }

    /**
     * Forwards the rotation to the sync player, which this call creates if it does not exist yet.
     */
    fun onRotationChange(rotation: Int) {
        mSyncPlayer.onRotationChange(rotation)
    }

    private fun playbackPrepare(data: H5Message) {
        val pramas = data.actionPramas

        val screenOrientation = pramas["screenOrientation"]?.toInt()

        val area =
            if (null == screenOrientation || 1 != screenOrientation) {
                try {
                    val x = SizeUtils.dp2px(pramas["x"]!!.toFloat())
                    val y = SizeUtils.dp2px(pramas["y"]!!.toFloat())
                    val width = SizeUtils.dp2px(pramas["width"]!!.toFloat())
                    val height = SizeUtils.dp2px(pramas["height"]!!.toFloat())
                    Rect(x, y, x + width, y + height)
                } catch (ignored: Exception) {
                    null
                }
            } else {
                val height = ScreenUtils.getScreenHeight().toFloat()
                val width = ScreenUtils.getScreenWidth()
                // 按 9:16 计算播放区域，超出屏幕宽度时以屏幕宽度为准
                if (height * (16f / 9) > width) {
                    // Taken when height*16/9 exceeds width. For a 1080x2340 screen, 4160 > 1080,
                    // so the area is Rect(0, 0, 607, 1080), the width being 1080*9/16 truncated.
                    val playerHeight = width.toFloat()
                    val playerWidth = playerHeight * (9f / 16)

                    val x = 0
                    val y = 0
                    Rect(x, y, playerWidth.toInt(), playerHeight.toInt())
                } else {
                    // Taken otherwise. For a 2340x1080 screen, 1920 is not greater than 2340, so
                    // the area is Rect(0, 0, 1080, 1920).
                    val playerWidth = height
                    val playerHeight = height * (16f / 9)

                    val x = 0
                    val y = 0
                    Rect(x, y, playerWidth.toInt(), playerHeight.toInt())
                }
            }

        if (null == area) {
            failResultCallback("gOpenPlaybackVideoPreviewCallback")
        } else {
            // attach runs before setData. The orientation is passed as given, including null.
            mSyncPlayer.attach(area, screenOrientation)

            // A missing URI is parsed from an empty string, and a missing or non-numeric start or
            // end becomes 0.
            val videoUri = pramas["videoUri"] ?: ""
            val videoStart = pramas["videoStart"]?.toLongOrNull() ?: 0L
            val videoEnd = pramas["videoEnd"]?.toLongOrNull() ?: 0L

            val audioUri = pramas["audioUri"] ?: ""
            val audioStart = pramas["audioStart"]?.toLongOrNull() ?: 0L
            val audioEnd = pramas["audioEnd"]?.toLongOrNull() ?: 0L

            mSyncPlayer.setData(
                Uri.parse(videoUri), videoStart, videoEnd, Uri.parse(audioUri), audioStart, audioEnd
            )
            successResultCallback("gOpenPlaybackVideoPreviewCallback")
        }
    }

    /**
     * These strings are the keys the H5 page reads from result maps, so renaming one changes what
     * the page receives. KEY_SIZE carries decimal MB for recorded video and MiB for uploads.
     */
    companion object {
        const val KEY_DATA = "data"
        const val KEY_STOP_TYPE = "stopType"
        const val KEY_DURATION_MS = "durationMs"
        const val KEY_TOTAL_DURATION = "totalDuration"
        const val KEY_CURRENT_DURATION = "currentDuration"
        const val KEY_PROGRESS = "progress"
        const val KEY_CURRENT_AUDIO_ID = "currentAudioId"
        const val KEY_AUDIO_STATE = "audioState"
        const val KEY_DURATION = "duration"
        const val KEY_SIZE = "size"
        const val KEY_URL = "url"
        const val KEY_ENDPOINT = "endpoint"
        const val KEY_TIME_CONSUMING = "timeConsuming"
        const val KEY_WIDTH = "width"
        const val KEY_HEIGHT = "height"
        const val KEY_COVER_WIDTH = "coverWidth"
        const val KEY_COVER_HEIGHT = "coverHeight"
        const val KEY_COVER_BASE64 = "coverBase64"
        const val KEY_COVER_URL = "coverURL"
        const val KEY_PATH = "path"
    }

    /**
     * Each action name either delegates to a method or acts and replies inline. Unknown names are
     * ignored, and the method returns true for every message.
     */
    override fun processH5Message(data: H5Message): Boolean {
        when (data.actionName) {
            "gMergeAudio" -> {
                mergeAudio(data)
            }

            "gSyncResume" -> {
                mSyncPlayer.resume()
                successResultCallback("gSyncResumeCallback")
            }


            "gSyncSeekTo" -> {
                val pramas = data.actionPramas
                val time = pramas["time"]?.toLong() ?: 0
                // isPause is true only when the parameter is "0"; a missing value gives false.
                val isPause = pramas["isPause"]?.toInt() == 0
                mSyncPlayer.seekTo(time, isPause)

                successResultCallback("gSyncSeekToCallback")
            }

            "gSyncPause" -> {
                mSyncPlayer.pause()
                successResultCallback("gSyncPauseCallback")
            }

            "gSyncPlay" -> syncPlay()

            "gSyncStop" -> {
                mSyncPlayer.stop()
                successResultCallback("gSyncStopCallback")
            }

            "gOpenPlaybackVideoPreview" -> playbackPrepare(data)

            "gClosePlaybackVideoPreview" -> {
                mSyncPlayer.detach()
                successResultCallback("gClosePlaybackVideoPreviewCallback")
            }
            "updateVideoPlayRate" -> mSyncPlayer.setPlaybackParameters(data.actionPramas)
            "gCheckDeviceAuthorizationStatus" -> {
                authority(data)
            }

            "gCleanAudioRecord" -> cleanAudioRecord()

            "gStopRecordAudio" -> doStopRecordAudio(0)

            "gStopAudio" -> {
                mAudioPlayer.stop()
                successResultCallback("gStopAudioCallback")
            }

            "gPauseAudio" -> {
                mAudioPlayer.pause()
                successResultCallback("gPauseAudioCallback")
            }

            "gResumeAudio" -> {
                mAudioPlayer.resume()
                successResultCallback("gResumeAudioCallback")
            }

            "gPlayAudioGlobal" -> playAudioGlobal(data)

            "gSyncAudioGlobal" -> {
                // This action does not check mMusicToken. The state is 0 with no current audioId,
                // otherwise 2 while playing and 1 when paused.
                val song = MusicServiceRemote.currentSong
                val result = mutableMapOf<String, Any>()
                result[KEY_CURRENT_AUDIO_ID] = song.audioId?.toIntOrNull() ?: -1

                // 0-未播放 1-已暂停 2-播放中
                if (song.audioId.isNullOrEmpty()) {
                    result[KEY_AUDIO_STATE] = 0
                } else {
                    result[KEY_AUDIO_STATE] = if (MusicServiceRemote.isPlaying()) 2 else 1
                }

                result[KEY_CURRENT_DURATION] = MusicServiceRemote.songProgressMillis
                successResultCallback("gSyncAudioGlobalCallback", result)
            }

            "gSeekToAudioGlobal" -> seekToAudioGlobal(data)

            "gResumeAudioGlobal" -> {
                // Resume, pause and stop all fail without calling the service until
                // playAudioGlobal has bound it.
                if (mMusicToken != null) {
                    MusicServiceRemote.resumePlaying()
                    successResultCallback("gResumeAudioGlobalCallback")
                } else {
                    failResultCallback("gResumeAudioGlobalCallback")
                }
            }

            "gPauseAudioGlobal" -> {
                if (mMusicToken != null) {
                    MusicServiceRemote.pauseSong()
                    successResultCallback("gPauseAudioGlobalCallback")
                } else {
                    failResultCallback("gPauseAudioGlobalCallback")
                }
            }

            "gStopAudioGlobal" -> {
                if (mMusicToken != null) {
                    MusicServiceRemote.stop()
                    successResultCallback("gStopAudioGlobalCallback")
                } else {
                    failResultCallback("gStopAudioGlobalCallback")
                }
            }

            "gPlayAudio" -> playAudio(data)

            "gSeekToAudio" -> {
                // Here isPause "1" pauses after the seek. The success callback is sent without
                // waiting for the seek to finish.
                val pramas = data.actionPramas
                val time = pramas["time"]?.toLong() ?: 0
                val isPause = pramas["isPause"]?.toInt() == 1
                mAudioPlayer.seekTo(time, isPause)
                successResultCallback("gSeekToAudioCallback")
            }

            "gStartRecordAudio" -> startRecordAudio(data)
            "gStartRecordVideo" -> startRecordVideo()
            "gStopRecordVideo" -> stopRecordVideo()

            "gOpenCameraPreview" -> startVideoPreview(data)

            "gCloseCameraPreview" -> {
                // The camera reports whether the preview closed, and that result decides the
                // callback.
                mCameraHelper.stopPreview {
                    if (it) {
                        successResultCallback("gCloseCameraPreviewCallback")
                    } else {
                        failResultCallback("gCloseCameraPreviewCallback")
                    }
                }
            }

            "gUploadFileToOSS" -> upload(data)

            "gUploadFileToOSSCancel" -> {
                // Disposes every stored upload that is still active, then empties the list.
                // Success is reported even if the list was empty.
                for (disposable in mUploadDisposableList) {
                    if (!disposable.isDisposed) {
                        disposable.dispose()
                    }
                }
                mUploadDisposableList.clear()
                successResultCallback("gUploadFileToOSSCancelCallback")
            }
        }
        // Always returns true, including for action names no branch handles.
        return true
    }


}
