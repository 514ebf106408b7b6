/*
 * Runs a screen-recorded lesson-video flow: a courseware view hosted by the Laya base class sits
 * beside a front-camera preview. The user can either record the screen or pick a video from the
 * gallery. Recording goes through these steps: onRequestStart, then a permission check, then
 * doMediaProjectionStart, then a countdown mask, then doMediaRecorderStart, whose onStart begins a
 * one-second volume poll that drives the status icon and level meter. onRequestStop or onTimeout
 * stops the recorder, and its onSuccess either opens the submit page or shows a timeout dialog,
 * depending on isTimeout. Both paths store the video into mLittleTeacherBean, which initData reads
 * from arguments along with mCourseReviewData.
 */
package com.fendadex.think.homework

import android.Manifest
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.i61.base.pictureselector.GlideEngine
import com.i61.base.pictureselector.ImageUriToFileTransformEngine
import com.fendadex.common.log.LoggerWriter
import com.fendadex.common.rx.bus.RxBus
import com.fendadex.common.rx.rxpermissions.RxPermissions
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.common.utils.DebouncingHelper
import com.fendadex.mediaprojection.MediaProjectionHelper
import com.fendadex.mediaprojection.interfaces.MediaProjectionCallback
import com.fendadex.mediaprojection.interfaces.MediaRecorderCallback
import com.fendadex.think.homework.utils.HomeworkAnimUtils
import com.fendadex.think.homework.utils.VirtualDisplayManager
import com.fendadex.think.homework.view.CheeringIpView
import com.fendadex.think.homework.view.LittleTeacherInfoView
import com.fendadex.think.homework.view.RecordButton
import com.fendadex.think.homework.view.RecordScreenTimeoutDialog
import com.fendadex.think.homework.view.VolumeLevelView
import com.fendadex.think.homework.view.mask.CoursewareScaleMask
import com.fendadex.think.homework.view.mask.LittleTeacherRecordMask
import com.fendadex.obberen.pad.arouter.RouterQuickAccess
import com.fendadex.obberen.pad.arouter.RouterService.IDevice
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment
import com.fendadex.obberen.pad.bean.LittleTeacherBean
import com.fendadex.obberen.pad.bean.MyInfoBean
import com.fendadex.obberen.pad.common.KlzzNavigator
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider
import com.fendadex.obberen.pad.enums.LauncherEnum
import com.fendadex.obberen.pad.function.log.KlzzLogWriter
import com.fendadex.obberen.pad.manager.AppConfigManager
import com.fendadex.obberen.pad.pagebean.CourseReviewData
import com.fendadex.obberen.pad.ui.dialog2.UploadFileDialog
import com.fendadex.obberen.pad.ui.laya2.ILayaVase
import com.fendadex.obberen.pad.ui.laya2.LayaState
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener
import com.fendadex.obberen.pad.ui.mask.overcourse.CountDownMask
import com.fendadex.obberen.pad.utils.CameraUtils
import com.fendadex.obberen.pad.utils.KlzzFileUtils
import com.fendadex.obberen.pad.utils.KlzzSpUtils
import com.fendadex.obberen.pad.utils.KlzzToastUtils
import com.fendadex.obberen.pad.utils.NotificationHelper
import com.fendadex.obberen.pad.utils.system.LayaPopAssistor
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.TimeUnit

/**
 * Registered with ARouter under this path; this fragment is the click listener for its own views,
 * a sensor listener, and the record button's listener, which initView sets with
 * recordButton.setListener(this).
 */
@Route(path = "/homework/homeworklittlevideorecordcameraxfragment")
class HomeworkLittleVideoRecordCameraxFragment : KlzzBaseLayaFragment(), View.OnClickListener, SensorEventListener,
    RecordButton.RecordingListener {

    /**
     * Obtained in initView; its listener runs on the main executor and calls bindPreview once the
     * provider is ready.
     */
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>

    /**
     * Container that currently hosts the Laya view, returned by getLayoutView; coursewareScaleDown
     * and coursewareScaleUp swap it between the centre and full-screen holders. It is lateinit, so
     * reading it before initData assigns it throws.
     */
    private lateinit var currentLayaView: FrameLayout
    private var mLittleTeacherInfoView: LittleTeacherInfoView? = null
    private var mPreschoolLayout: View? = null
    private var mLayaContentLayout: FrameLayout? = null
    private var guideView: View? = null

    private var mLayaFullScreenContentLayout: FrameLayout? = null
    private var mUserName: TextView? = null
    private var recordStatusView: View? = null
    private var recordButton: RecordButton? = null
    private var uploadVideoView: Button? = null
    private var volumeLevelView: VolumeLevelView? = null

    private var ipAnimUtils: HomeworkAnimUtils? = null
    private var cheeringIpViewCat: CheeringIpView? = null
    private var cheeringIpViewBear: CheeringIpView? = null
    private var cheeringIpViewDeer: CheeringIpView? = null
    private var cheeringIpViewTiger: CheeringIpView? = null
    private var cheeringIpViewCatGift: ImageView? = null
    private var cheeringIpViewBearGift: ImageView? = null
    private var cheeringIpViewDeerGift: ImageView? = null
    private var cheeringIpViewTigerGift: ImageView? = null
    /**
     * Guards registerRxBus so the "device_tips" subscription is added at most once per fragment.
     */
    private var isSubscribe = false
    private var mPreviewLayout: CardView? = null
    private var mPreviewView: PreviewView? = null
    /**
     * Set only by initCameraView, which runs from the "device_tips" event; startPreview and
     * stopPreview do nothing camera-related until it is true.
     */
    private var mCameraRequested = false
    /**
     * Handle of the per-second volume poll; disposed when the recorder succeeds or fails, and
     * otherwise auto-disposed at ON_DESTROY.
     */
    private var volumeObserver: Disposable? = null// 监听声音大小
    /**
     * Built with a 1500 ms window; onRequestStart and onRequestStop consult canIGoOn before acting
     * on the record button.
     */
    private val mDebouncingHelper = DebouncingHelper(1500L)
    /**
     * Handles the gallery result from selectVideoToUpload; the setter is protected, and forResult
     * receives whatever listener is current when the gallery opens.
     */
    var mOnResultCallbackListener: OnResultCallbackListener<LocalMedia> = object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(mediaList: ArrayList<LocalMedia>?) {
                // All checks run on the UI thread after a 500 ms delay; an empty list shows a
                // toast and stops.
                ViewUtils.runOnUiThreadDelayed({
                    if (mediaList?.isEmpty() == true) {
                        ToastUtils.showLong("选择视频出错了，请重试！")
                        return@runOnUiThreadDelayed
                    }
                    val localMedia = mediaList!![0]
                    LoggerWriter.d("uploadFile", "---$localMedia")
                    // Limits are in milliseconds: the default is 300000, and a configured limit of
                    // 3 minutes becomes 3 * 60 * 1000 = 180000.
                    var videoTimeLimit = (5 * 60 * 1000).toLong() // 默认5分钟限制
                    // 根据配置重新计算
                    if (mLittleTeacherBean != null) {
                        if (mLittleTeacherBean!!.littleTeacherVideoTimeLongLimit > 0) {
                            videoTimeLimit = mLittleTeacherBean!!.littleTeacherVideoTimeLongLimit * 60 * 1000
                        }
                    }
                    // LocalMedia.duration is compared in milliseconds; the minutes shown back are
                    // limit / 60000, for example 180000 gives 3.
                    if (localMedia.duration > videoTimeLimit) { //指定时间
                        val minutes = videoTimeLimit / 1000 / 60
                        LoggerWriter.e("uploadFile", "选择视频时长大于" + minutes + "分钟")
                        showFailDialog("请上传" + minutes + "分钟内的视频！")
                        return@runOnUiThreadDelayed
                    }
                    // The configured limit is in megabytes and is scaled to bytes; for example,
                    // 500 becomes 500 * 1024 * 1024 = 524288000 bytes.
                    if (localMedia.size > (mLittleTeacherBean!!.littleTeacherPcSizeLimit!!.toLong() * 1024 * 1024)) { // 指定大小
                        KlzzLogWriter.e("uploadFile", "选择视频大小大于500 MB")
                        showFailDialog("请上传500 MB 大小以内的视频！")
                        return@runOnUiThreadDelayed
                    }
                    // A cropped video uses cutPath; otherwise availablePath is used, falling back
                    // to the raw path if it throws FileNotFoundException.
                    val path = if (localMedia.isCut) {
                        localMedia.cutPath
                    } else {
                        try {
                            localMedia.availablePath
                        } catch (ex: FileNotFoundException) {
                            localMedia.path
                        }
                    }
                    // The chosen path and the gallery thumbnail go into the bean that the submit
                    // page receives; the preview is stopped before navigating away.
                    mLittleTeacherBean?.videoUrl = path
                    mLittleTeacherBean?.videoImgUrl = localMedia.videoThumbnailPath
                    stopPreview()
                    KlzzNavigator.getInstance<KlzzNavigator>(this@HomeworkLittleVideoRecordCameraxFragment)
                        .toHomeworkLittleVideoSubmit(mLittleTeacherBean, mCourseReviewData)
                }, 500)
            }

            override fun onCancel() {}
        }
        protected set

    /**
     * Read from the "DATA_COURSE_REVIEW" argument in initData; many methods dereference it with
     * !!, so they rely on initData having set it.
     */
    private var mCourseReviewData: CourseReviewData? = null
    /**
     * Read from the "DATA_LITTLE_TEACHER" argument; it supplies the time, size and volume limits
     * and receives the video path before submit.
     */
    private var mLittleTeacherBean: LittleTeacherBean? = null
    /**
     * Set to the course id inside the cloud-animation callback in initData and only logged.
     */
    private var mLiveId: String? = null

    /**
     * Counts check() calls during a checking phase; the verdict is taken when it reaches 10, and
     * then it restarts at 1.
     */
    private var voiceCheckingTime = 0 // 本次音量检测轮次
    private var requestRecord = false
    /**
     * Running peak of the polled volume, raised in checkDeviceStatus and reset to 0 only after
     * each verdict in check().
     */
    private var maxVolume = 0.0 // 上次检测后的最高音量
    private var mSensorManager: SensorManager? = null
    /**
     * Last Surface rotation seen by onSensorChanged; the preview orientation is recomputed only
     * when it changes.
     */
    private var mRotation = 0 // 当前屏幕旋转角度
    private var mPreviewing = false // 正在预览
    /**
     * Called every tick once lastVoiceCheckTime has reached VOICE_CHECK_INTERVAL. From the start
     * values, tick 1 enters with a count of 0, ticks 1 to 10 raise it to 10, and tick 11 takes the
     * verdict over the peak of ticks 1 to 11. It then resets lastVoiceCheckTime to 0, which gives
     * 30 quiet ticks before the next phase. Later phases need 9 raises plus one verdict.
     */
    private fun check() {
        // 每10轮进行一次音量检测
        if (voiceCheckingTime != 10) {
            voiceCheckingTime++
        } else {
            voiceCheckingTime = 0
            lastVoiceCheckTime = 0
            voiceCheckingTime++
            if (nonVoice > maxVolume && lowVoice > maxVolume) {
                LoggerWriter.i("有点安静呢，要说话讲解哦~")
                recordStatusView?.setBackgroundResource(R.drawable.bg_little_teacher_status_non_voice)
            } else if (maxVolume < lowVoice) {
                LoggerWriter.i("声音有点小，大声点试试吧~")
                recordStatusView?.setBackgroundResource(R.drawable.bg_little_teacher_status_low_voice)
            }
            LoggerWriter.i("完成音量检测")
            maxVolume = 0.0
        }
    }

    /**
     * Moves the courseware back into the centre holder and hides the full-screen one, then
     * installs a mask whose action scales it up again; tablets and phones use different mask
     * layouts.
     */
    private fun coursewareScaleDown() {
        currentLayaView = mLayaContentLayout!!
        mLayaFullScreenContentLayout?.visibility = View.INVISIBLE
        val layout = if (DeviceUtils.isTablet()) R.layout.layout_courseware_scale_up_musk
        else R.layout.layout_courseware_scale_up_musk_phone
        addMask(CoursewareScaleMask(bindingActivity, layout) { coursewareScaleUp() })
        refreshLayaShadowLocation()
    }

    /**
     * Mirror of coursewareScaleDown: the Laya view moves into the full-screen holder, and the mask
     * that is added calls coursewareScaleDown.
     */
    private fun coursewareScaleUp() {
        currentLayaView = mLayaFullScreenContentLayout!!
        mLayaFullScreenContentLayout?.visibility = View.VISIBLE
        // Deferred with post so the refresh runs after the newly visible holder has been laid out.
        mLayaFullScreenContentLayout?.post { refreshLayaShadowLocation() }
        addMask(CoursewareScaleMask(bindingActivity, R.layout.layout_courseware_scale_down) { coursewareScaleDown() })
    }

    /**
     * Starts equal to VOICE_CHECK_INTERVAL (30), so the first poll tick of the fragment goes
     * straight into check().
     */
    private var lastVoiceCheckTime = 30 // 上次音量检测轮次

    // 根据音量，在录制或非录制状态下更新 录制状态图标
    private fun checkDeviceStatus(timing: Long, currentVolume: Double) {
        LoggerWriter.d("当前音量：" + currentVolume + "最大音量：" + maxVolume)
        maxVolume = maxVolume.coerceAtLeast(currentVolume)
        // While this counter equals the interval, every tick goes to check(), which is the only
        // place that resets it to 0.
        if (lastVoiceCheckTime == VOICE_CHECK_INTERVAL) {
            check()
        } else {
            lastVoiceCheckTime++
            if (lastVoiceCheckTime == 3) { //录制3s后就更新为语音有效提示
                recordStatusView?.setBackgroundResource(R.drawable.bg_little_teacher_status_talking)
            }
        }
    }

    /**
     * Volume below which a phase counts as silent; initData replaces it with speakLittleTeacher,
     * or 30 when that is absent.
     */
    private var nonVoice = 30 // 无声音音量阈值
    /**
     * Volume below which a phase counts as quiet; initData replaces it with
     * speakLoudLittleTeacher, or 50 when that is absent.
     */
    private var lowVoice = 50 // 低音量阈值
    private var VOICE_CHECK_INTERVAL = 30 // 音量检测间隔时间
    private var VOICE_CHECK_TIME = 10 // 检测持续时间
    /**
     * Set by onTimeout and cleared by onRequestStop before the recorder stops; the recorder's
     * onSuccess reads it to choose between navigating directly and showing the timeout dialog.
     */
    private var isTimeout = false

    /**
     * 申请录制屏幕权限，开始录制
     */
    private fun doMediaProjectionStart() {
        // The fragment itself is passed to the helper together with the callback. On failure the
        // service is stopped. On success a countdown mask is shown, and its completion starts the
        // IP animation and then the recorder, so recording never starts before the countdown
        // finishes.
        MediaProjectionHelper.getInstance().startService(bindingActivity, object : MediaProjectionCallback() {
            override fun onFail() {
                super.onFail()
                LoggerWriter.i("MediaProjectionCallback onFail")
                doServiceStop()
            }

            override fun onSuccess() {
                super.onSuccess()
                LoggerWriter.i("MediaProjectionCallback onSuccess")
                addMask(CountDownMask {
                    LoggerWriter.i("录制倒数完毕")
                    ipAnimUtils?.startAnim(scopeProvider)
                    doMediaRecorderStart()
                })
            }
        }, this)
    }

    /**
     * 开始录制屏幕
     */
    private fun doMediaRecorderStart() {
        // The file goes in the little-teacher folder and is named "xls_" plus the current epoch
        // milliseconds with a .mp4 extension, so each start gets its own name.
        val mediaPath = KlzzFileUtils.getLittleTeacherPath() + File.separator + "xls_" + System.currentTimeMillis() + ".mp4"
        LoggerWriter.i("开始屏幕录制")

        MediaProjectionHelper.getInstance().startMediaRecorder(
            mediaPath,
            object : MediaRecorderCallback() {
                // A "stop failed" message skips the dialog, but every failure still disposes the
                // poll, re-enables upload, resets the button, animation and icon, and stops the
                // service.
                override fun onFail(msg: String) {
                    super.onFail(msg)
                    MediaProjectionHelper.getInstance().stopService(bindingActivity)
                    if (!msg.contentEquals("stop failed")) {
                        showFailDialog(
                            getString(R.string.creation_not_screen_recording),
                            getString(R.string.common_confirm)
                        )
                    }
                    if (volumeObserver != null && !volumeObserver!!.isDisposed) {
                        volumeObserver!!.dispose()
                    }
                    uploadVideoView?.isEnabled = true
                    recordButton?.stop()
                    ipAnimUtils?.stopAnim()
                    recordStatusView?.setBackgroundResource(R.drawable.bg_little_teacher_status_prepared)
                    MediaProjectionHelper.getInstance().stopService(bindingActivity)
                }

                // Upload is disabled for as long as recording runs; the volume poll starts only
                // here, after the recorder reports it has started.
                override fun onStart() {
                    super.onStart()
                    LoggerWriter.i(TAG, "录屏开始")
                    uploadVideoView?.isEnabled = false
                    recordStatusView?.setBackgroundResource(R.drawable.bg_little_teacher_status_talking)
                    recordButton?.start()
                    updateVolumeLevelView()
                }

                // The recorded file's absolute path replaces any earlier gallery choice in the
                // bean. If the stop came from onTimeout, the timeout dialog asks before navigating
                // to submit.
                override fun onSuccess(file: File) {
                    super.onSuccess(file)
                    LoggerWriter.i(TAG, "保存文件成功:" + file + ".file.absolutePath")

                    recordStatusView?.setBackgroundResource(R.drawable.bg_little_teacher_status_prepared)
                    recordButton?.stop()
                    mLittleTeacherBean?.videoUrl = file.absolutePath
                    mLittleTeacherBean?.videoImgUrl = ""
                    if (!isTimeout) {
                        KlzzNavigator.getInstance<KlzzNavigator>(this@HomeworkLittleVideoRecordCameraxFragment)
                            .toHomeworkLittleVideoSubmit(mLittleTeacherBean, mCourseReviewData)
                    } else {
                        showTimeoutDialog(mLittleTeacherBean)
                    }
                    LoggerWriter.i(TAG, "录屏结束")
                    if (volumeObserver != null && !volumeObserver!!.isDisposed) {
                        volumeObserver!!.dispose()
                    }
                    uploadVideoView?.isEnabled = true
                    MediaProjectionHelper.getInstance().stopService(bindingActivity)
                }
            }
        )
    }

    /**
     * 手动停止录制
     */
    private fun doMediaRecorderStop(): Boolean {
        if (MediaProjectionHelper.getInstance().isMediaRecording()) {
            MediaProjectionHelper.getInstance().stopMediaRecorder()
            return true
        }
        return false
    }

    // 非作用域结束服务
    private fun doServiceStop() {
        MediaProjectionHelper.getInstance().stopService(bindingActivity)
    }

    /**
     * The mapped values 0 to 3 match Surface.ROTATION_0 through ROTATION_270, so the result can be
     * used directly as a CameraX target rotation; any other value maps to 0.
     */
    private fun getDisplayRotation(context: Context): Int {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        return when (display.rotation) {
            Surface.ROTATION_90 -> 1
            Surface.ROTATION_180 -> 2
            Surface.ROTATION_270 -> 3
            else -> 0
        }
    }

    /**
     * 设置录屏服务的通知
     */
    private fun getScreenRecordInstance() {
        // Supplies the notification the capture service shows; it is ongoing, so the user cannot
        // swipe it away, and setDefaults(-1) enables all default sound, vibration and light
        // behaviour.
        MediaProjectionHelper.getInstance().setNotificationEngine {
            val content = getString(R.string.mediaprojection_service_start)
            NotificationHelper.getInstance().createSystem()
                .setOngoing(true)
                .setTicker(content)
                .setContentText(content)
                .setDefaults(-1).build()
        }
    }

    private fun initCameraView() {
        mCameraRequested = true
    }

    /**
     * Shows UploadFileDialog with the given text. When onReUpload is null, the button reopens the
     * gallery through selectVideoToUpload. The isAdded check comes first because
     * childFragmentManager is unusable on a detached fragment.
     */
    private fun showFailDialog(
        failedTips: String,
        reUploadText: String = "重新上传",
        onReUpload: (() -> Unit)? = null
    ) {
        if (!isAdded) {
            LoggerWriter.i("fragment 未被添加，取消显示对话框")
            return
        }
        val dialog = UploadFileDialog(childFragmentManager)
        dialog.setFailText(failedTips)
        dialog.setUploadButton(reUploadText)
        dialog.setOnButtonClickListener(object : UploadFileDialog.OnButtonClickListener {
            override fun onReUpload() {
                if (onReUpload != null) {
                    onReUpload()
                } else {
                    selectVideoToUpload()
                }
            }

            override fun onClose() {}
        })
        dialog.show()
        LoggerWriter.i("显示异常弹窗$failedTips")
    }

    /**
     * Created in initView; until then both permission checks return false.
     */
    private var rxPermissions: RxPermissions? = null
    private fun isGrantedCamera(): Boolean {
        return rxPermissions?.isGranted(Manifest.permission.CAMERA) ?: false
    }

    private fun isGrantedRecord(): Boolean {
        return rxPermissions?.isGranted(Manifest.permission.RECORD_AUDIO) ?: false
    }

    /**
     * Subscribes once to the "device_tips" bus event, which is removed in onDestroy. Each event
     * re-checks both permissions: the first granted event marks the camera as requested and starts
     * the preview, and every granted event starts recording. A denial only logs and sends an
     * analytics event.
     */
    private fun registerRxBus() {
        if (!isSubscribe) {
            RxBus.getDefault().subscribe(this,
                "device_tips",
                object : RxBus.Callback<String?>() {
                    override fun onEvent(s: String?) {
                        if (isGrantedCamera() && isGrantedRecord()) { // 允许拍照
                            if (!mCameraRequested) {
                                initCameraView()
                                startPreview()
                            }
                            startRecord()
                        } else {
                            LoggerWriter.w("用户拒绝开启权限，无法开启录制")
                            SensorsDataNewEvent.with("lt_recordfail").send()
                        }
                    }
                })
            isSubscribe = true
        }
    }

    /**
     * 选择视频上传
     */
    fun selectVideoToUpload() {
        LoggerWriter.i(TAG, "selectVideoToUpload")
        // 神策埋点发送
        SensorsDataNewEvent
            .with("lt_recordupload")
            .putContent("courseCategory", mCourseReviewData!!.courseCategory)
            .putContent("courseName", mCourseReviewData!!.courseCategory)
            .putContent("courseStep", mCourseReviewData!!.courseStep)
            .putContent("courseID", mCourseReviewData!!.courseId)
            .putContent("subject", mLittleTeacherBean!!.subjectName)
            .putContent(
                "signInStatus",
                if (mCourseReviewData!!.checkStatus == 0) "否" else "是"
            )
            .send()
        PictureSelector.create(bindingActivity)
            .openGallery(SelectMimeType.ofVideo())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSandboxFileEngine(ImageUriToFileTransformEngine())
            .isDisplayCamera(false)
            .setImageSpanCount(3)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setMaxVideoSelectNum(1)
            .setMinVideoSelectNum(1)
            .setRecordVideoMaxSecond(
                (if (mLittleTeacherBean != null) {
                    if (mLittleTeacherBean!!.littleTeacherVideoTimeLongLimit > 0) {
                        mLittleTeacherBean!!.littleTeacherVideoTimeLongLimit * 60 + 1
                    } else {
                        5 * 60 + 1.toLong()
                    }
                } else 5 * 60 + 1.toLong()).toInt()
            )
            .forResult(mOnResultCallbackListener)
    }

    /**
     * Returns true when any permission is missing, after showing exactly one dialog keyed for the
     * missing set: both, camera only, or record only. The dialog service is resolved by ARouter
     * path and cast to IDevice.
     */
    private fun showPermissionDialog(): Boolean {
        return if (!isGrantedRecord() && !isGrantedCamera()) { // 请求camera和record 权限
            val build = ARouter.getInstance().build("/mainpage/deviceimpl")
            val dialogService = build.navigation() as IDevice
            dialogService.getPermissionDialog(
                childFragmentManager,
                bindingActivity,
                "camera_record_screen",
                getString(R.string.creation_camera_record_screen)
            ).show()
            true
        } else if (!isGrantedCamera()) { // 请求camera 权限
            val build = ARouter.getInstance().build("/mainpage/deviceimpl")
            val dialogService = build.navigation() as IDevice
            dialogService.getPermissionDialog(
                childFragmentManager,
                bindingActivity,
                "camera", getString(R.string.creation_camera)
            ).show()
            true
        } else if (!isGrantedRecord()) { // 请求 record 权限
            val build = ARouter.getInstance().build("/mainpage/deviceimpl")
            val dialogService = build.navigation() as IDevice
            dialogService.getPermissionDialog(
                childFragmentManager,
                bindingActivity,
                "record",
                getString(R.string.creation_record)
            ).show()
            true
        } else {
            false
        }
    }

    /**
     * The dialog is given the bean's minute limit, or 5 when absent; OK stops the preview and
     * opens the submit page with the bean passed in.
     */
    private fun showTimeoutDialog(littleTeacherBean: LittleTeacherBean?) {
        if (!isAdded) {
            LoggerWriter.i("fragment 未被添加，取消显示对话框")
            return
        }
        val dialog = RecordScreenTimeoutDialog(
            childFragmentManager,
            littleTeacherBean?.littleTeacherVideoTimeLongLimit ?: 5L
        )
        dialog.setOnButtonClickListener(object : RecordScreenTimeoutDialog.OnButtonClickListener {
            override fun onOK() {
                stopPreview()
                KlzzNavigator.getInstance<KlzzNavigator>(this@HomeworkLittleVideoRecordCameraxFragment)
                    .toHomeworkLittleVideoSubmit(littleTeacherBean, mCourseReviewData)
            }

            override fun onClose() {}
        })
        dialog.show()
    }

    /**
     * Only updates the previewing flag and logs; the actual camera binding is done once by
     * bindPreview after initView.
     */
    private fun startPreview() {
        LoggerWriter.i(
            TAG,
            "startPreview: " + mCameraRequested + " " + isGrantedCamera() + " " + mPreviewing
        )
        if (mCameraRequested && isGrantedCamera() && !mPreviewing) {
            mPreviewing = true
            LoggerWriter.i(TAG, "开始预览")
        }
    }

    private fun startRecord() {
        doMediaProjectionStart()
    }

    /**
     * CameraUtils.stopPreview runs only when the camera was requested and is granted; the sensor
     * listener is unregistered whenever the manager is non-null.
     */
    private fun stopPreview() {
        if (mCameraRequested && isGrantedCamera()) {
            CameraUtils.stopPreview()
            mPreviewing = false
        }
        if (mSensorManager != null) {
            mSensorManager!!.unregisterListener(this@HomeworkLittleVideoRecordCameraxFragment)
        }
        LoggerWriter.i(TAG, "停止预览")
    }

    /**
     * Update user info view
     */
    private fun updateUserInfoView(myInfoBean: MyInfoBean) {
        LoggerWriter.i(TAG, "updateUserInfoView")
        val userName = myInfoBean.name
        mLittleTeacherInfoView?.setUserName(userName)
        mUserName?.text = userName
        isGrantedCamera()

        // update video records
        val uploadCount = mLittleTeacherBean!!.uploadCount
        mLittleTeacherInfoView?.setLevel(uploadCount)

        // show little teacher video record guide
        val littleTeacherAnimGuideSwitch = AppConfigManager.getLittleTeacherAnimGuideSwitch()
        if (!KlzzSpUtils.isGuideLittleTeacherRecord(RouterQuickAccess.loginService().uid) && littleTeacherAnimGuideSwitch) {
            addMask(LittleTeacherRecordMask(0))
        }
    }

    /**
     * 每秒读取一次音量并更新显示
     */
    private fun updateVolumeLevelView() {
        // Emits 0, 1, 2 and so on each second, and the handler runs on the main thread, so the
        // volume is read there and fed to the status check and the level meter. The subscription
        // ends at ON_DESTROY at the latest.
        volumeObserver = Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { timing: Long? ->
                    val volume = MediaProjectionHelper.getInstance().volume
                    checkDeviceStatus(timing!!, volume)
                    volumeLevelView?.updateLevel(volume)
                },
                { error: Throwable -> error.printStackTrace() }
            )
    }

    /**
     * Binds a front-lens preview to this fragment's lifecycle, so CameraX starts and stops the
     * camera with the fragment. The target rotation comes from the current display, and frames go
     * to mPreviewView's surface provider.
     */
    fun bindPreview(cameraProvider: ProcessCameraProvider) {
        val previewBuilder = Preview.Builder().build()
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
            .build()
        previewBuilder.targetRotation = getDisplayRotation(bindingActivity)
        previewBuilder.setSurfaceProvider(mPreviewView?.surfaceProvider)
        cameraProvider.bindToLifecycle(this, cameraSelector, previewBuilder)
    }

    /**
     * Rounds the Laya view's corners by 5 dp.
     */
    override fun getLayaStyle(): ILayaVase.LayaViewStyle = ILayaVase.LayaViewStyle.LayaViewStyleBuilder()
            .setRadius(SizeUtils.dp2px(5f))
            .build()

    /**
     * Builds a local file URL to the common course index.js, passing courceSourceId as the course
     * and loadResMode=1; it needs mCourseReviewData to be non-null.
     */
    override fun getLayoutGameUrl(): String = "file://" + KlzzFileUtils.getCommonCoursePath() + File.separator + "index.js?course=" + mCourseReviewData!!.courceSourceId + "&loadResMode=1"

    /**
     * Uses the tablet layout when AndroidUtils.checkIsTable() is true, otherwise the phone layout.
     */
    override fun getLayoutId(): Int = if (AndroidUtils.checkIsTable()) { // 判断适配哪个版本的页面
            R.layout.fragment_homework_little_video_camerax_record
        } else {
            R.layout.fragment_homework_little_video_record_camerax_phone
        }

    override fun getLayoutView(): FrameLayout = currentLayaView

    override fun getOnCourseCallNativeListener(): OnCourseCallNativeListener {
        return object : OnCourseCallNativeListener() {}
    }

    /**
     * Must run after initView, because it dereferences mLayaContentLayout with !!. Missing
     * arguments give a toast and an early return; missing course data exits the page.
     */
    override fun initData() {
        if (arguments == null) {
            ToastUtils.showShort("数据异常")
            return
        }
        currentLayaView = mLayaContentLayout!!
        val mItem = requireArguments().getParcelable<LittleTeacherBean>("DATA_LITTLE_TEACHER")
        mCourseReviewData = requireArguments().getParcelable("DATA_COURSE_REVIEW")
        mLittleTeacherBean = mItem
        if (mCourseReviewData == null) {
            KlzzToastUtils.showErrorMsg("数据加载异常")
            LoggerWriter.e("小老师录制页，因mItem为Null退出界面！")
            callExitPage()
            return
        }
        // Per-lesson volume thresholds override the defaults of 30 and 50 used by check().
        nonVoice = mItem?.speakLittleTeacher ?: 30
        lowVoice = mLittleTeacherBean?.speakLoudLittleTeacher ?: 50
        // show little teacher video record guide
        val littleTeacherAnimGuideSwitch = AppConfigManager.getLittleTeacherAnimGuideSwitch()
        if (littleTeacherAnimGuideSwitch) {
            guideView?.visibility = View.VISIBLE
        } else {
            guideView?.visibility = View.INVISIBLE
        }
        LoggerWriter.i("小老师录制页，mItem is $mCourseReviewData")
        // Once the cloud entry animation ends, the user view is filled in, and Laya is loaded
        // directly if it is released, or released first and then loaded.
        enterCloudAnim { // play dis anim
            disperseCloudAnim()
            mLiveId = mCourseReviewData!!.courseId
            val bean = RouterQuickAccess.loginService().info.value
            if (bean != null) {
                updateUserInfoView(bean)
            }
            LoggerWriter.d("homework", "---liveId---$mLiveId")
            if (getLayaState() == LayaState.STATE_RELEASED) {
                initLaya()
            } else {
                LoggerWriter.e(TAG, "laya 状态异常 重新release 后加载")
                LayaPopAssistor.releaseLayaThen(this) { initLaya() }
            }
            LoggerWriter.i(TAG, "initLaya 后" + getLayaState())
        }
        getScreenRecordInstance()
        // The record button's limit is set in milliseconds, for example 3 minutes gives 180000;
        // with no positive limit, the button keeps its own default.
        if (mLittleTeacherBean != null) {
            if (mLittleTeacherBean!!.littleTeacherVideoTimeLongLimit > 0) {
                recordButton?.setLimitTime(mLittleTeacherBean!!.littleTeacherVideoTimeLongLimit * 60 * 1000)
            }
        }
    }

    override fun initLauncherProvider(): BaseLayaLaunchProvider? {
        // Tells the Laya launcher which course to open: the course type is taken from the course
        // data, falling back to 1 with an error log.
        return object : BaseLayaLaunchProvider(LauncherEnum.LITTLE_TEACHER_REVIEW) {
            override fun getCourseType(): Int {
                if (mCourseReviewData != null) {
                    return mCourseReviewData!!.courseType
                } else {
                    KlzzLogWriter.e("course type null")
                }
                return 1
            }


            /**
             * With a question list, the current question's level is split on "_", for example
             * "3_7" gives ["3","7"] as startPageIdx. An empty list sets toLastPage to 1 instead.
             * Both results are wrapped under "extend"; without question data, an empty object is
             * returned. A level therefore needs at least one "_".
             */
            override fun getLaunchData(): JsonObject {
                val extend = JsonObject()
                val jsonObject = JsonObject()
                if (mCourseReviewData != null && mCourseReviewData?.questionListBean != null) {
                    if (mCourseReviewData?.questionListBean?.list!!.size > 0) {
                        val level = mCourseReviewData?.questionListBean?.list!![mCourseReviewData!!.currentQuestionIndex].level
                        val parts = level.split("_").toTypedArray()
                        val ary = JsonArray()
                        ary.add(parts[0])
                        ary.add(parts[1])
                        extend.add("startPageIdx", ary)
                    } else {
                        extend.addProperty("toLastPage", 1)
                    }
                    jsonObject.add("extend", extend)
                    return jsonObject
                }
                return extend
            }
        }
    }

    /**
     * Clearing mFirstInit after the first load lets onSupportVisible reload Laya later when it
     * becomes unavailable.
     */
    override fun initLaya() {
        LoggerWriter.i(TAG, "initLaya 前 " + getLayaState() + " laya 可用：" + isLayaEnable)
        super.initLaya()
        mFirstInit = false
        LoggerWriter.i(TAG, "initLaya 后 " + getLayaState() + " laya 可用：" + isLayaEnable)
    }

    override fun initView() {
        mLayaContentLayout = findViewById(R.id.centerContentViewHolder) as FrameLayout?
        mLayaFullScreenContentLayout = findViewById(R.id.layaFullScreenContentViewHolder) as FrameLayout?
        mPreschoolLayout = findViewById(R.id.cv_little_teacher_preschool_content)
        findViewById<View>(R.id.iv_back_home_work).setOnClickListener(this)
        findViewById<View>(R.id.btn_record).setOnClickListener(this)
        recordButton = findViewById(R.id.btn_record) as RecordButton?
        recordButton?.setListener(this)
        recordStatusView = findViewById(R.id.iv_record_status)
        volumeLevelView = findViewById(R.id.iv_mic_volume) as VolumeLevelView?
        uploadVideoView = findViewById(R.id.btn_upload_video) as Button?
        uploadVideoView?.setOnClickListener(this)
        guideView = findViewById(R.id.btn_guide)
        guideView?.setOnClickListener(this)
        mUserName = findViewById(R.id.tv_user_name) as TextView?
        mLittleTeacherInfoView = findViewById(R.id.littleTeacherInfoPreschool) as LittleTeacherInfoView?
        //光效
        cheeringIpViewCatGift = findViewById(R.id.cheeringIpViewCatGift) as ImageView?
        cheeringIpViewTigerGift = findViewById(R.id.cheeringIpViewTigerGift) as ImageView?
        cheeringIpViewBearGift = findViewById(R.id.cheeringIpViewBearGift) as ImageView?
        cheeringIpViewDeerGift = findViewById(R.id.cheeringIpViewDeerGift) as ImageView?
        //礼物
        cheeringIpViewCat = findViewById(R.id.cheeringIpViewCat) as CheeringIpView?
        cheeringIpViewTiger = findViewById(R.id.cheeringIpViewTiger) as CheeringIpView?
        cheeringIpViewBear = findViewById(R.id.cheeringIpViewBear) as CheeringIpView?
        cheeringIpViewDeer = findViewById(R.id.cheeringIpViewDeer) as CheeringIpView?
        mPreviewLayout = findViewById(R.id.layout_preview) as CardView?
        mPreviewView = findViewById(R.id.preview_view) as PreviewView?
        ipAnimUtils = HomeworkAnimUtils { view ->
            when (view) {
                cheeringIpViewCatGift -> {
                    cheeringIpViewCat?.setCheering(true)
                    cheeringIpViewTiger?.setCheering(false)
                    cheeringIpViewBear?.setCheering(false)
                    cheeringIpViewDeer?.setCheering(false)
                }

                cheeringIpViewTigerGift -> {
                    cheeringIpViewTiger?.setCheering(true)
                    cheeringIpViewCat?.setCheering(false)
                    cheeringIpViewBear?.setCheering(false)
                    cheeringIpViewDeer?.setCheering(false)
                }

                cheeringIpViewBearGift -> {
                    cheeringIpViewBear?.setCheering(true)
                    cheeringIpViewTiger?.setCheering(false)
                    cheeringIpViewCat?.setCheering(false)
                    cheeringIpViewDeer?.setCheering(false)
                }

                cheeringIpViewDeerGift -> {
                    cheeringIpViewBear?.setCheering(false)
                    cheeringIpViewTiger?.setCheering(false)
                    cheeringIpViewCat?.setCheering(false)
                    cheeringIpViewDeer?.setCheering(true)
                }
            }
        }
        // Supplies the four gift views in the order cat, tiger, bear, deer to the animation
        // helper.
        ipAnimUtils?.setViewsInterface {
            arrayOf(
                cheeringIpViewCatGift,
                cheeringIpViewTigerGift,
                cheeringIpViewBearGift,
                cheeringIpViewDeerGift
            )
        }
        // 权限设置
        rxPermissions = RxPermissions(this@HomeworkLittleVideoRecordCameraxFragment)
        // The provider is fetched asynchronously; errors during get or bind are logged, and no
        // preview is shown.
        cameraProviderFuture = ProcessCameraProvider.getInstance(bindingActivity)
        cameraProviderFuture.addListener({
            try {
                val provider = cameraProviderFuture.get()
                bindPreview(provider)
            } catch (e: Exception) {
                e.printStackTrace()
                LoggerWriter.e("绑定摄像头失败" + e.message)
            }
        }, ContextCompat.getMainExecutor(bindingActivity))
    }

    /**
     * Every activity result is forwarded to VirtualDisplayManager. On error, the dialog gets a
     * no-op action, so its button closes the dialog instead of opening the gallery.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LoggerWriter.i("onActivityResult : createVirtualDisplay，android15创建区别")
        // 使用 VirtualDisplayManager 进行安全的 VirtualDisplay 创建
        VirtualDisplayManager.safeCreateVirtualDisplay(requestCode, resultCode, data,
            {
                LoggerWriter.i("Virtual display created successfully")
            },
            { errorMessage: String ->
                LoggerWriter.e("Failed to create virtual display: $errorMessage")
                showFailDialog(errorMessage, "确定") {  }
            }
        )
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onClick(v: View) {
        // btn_record is also wired here but falls to the empty branch; recording is driven through
        // the RecordButton listener callbacks.
        when (v.id) {
            R.id.iv_back_home_work -> {
                SensorsDataNewEvent.with("lt_recordback").send()
                finish()
            }

            R.id.btn_upload_video -> {
                selectVideoToUpload()
            }

            R.id.btn_guide -> {
                SensorsDataNewEvent
                    .with("lt_recordguidence")
                    .send()
                addMask(LittleTeacherRecordMask(0))
            }

            else -> {}
        }
    }

    /**
     * Ends the capture service, releases the record button, and removes every bus subscription
     * held by this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        doServiceStop()
        recordButton?.recycle()
        RxBus.getDefault().unregister(this)
    }

    /**
     * Closes the stay-time measurement begun in onResume and stops the camera preview.
     */
    override fun onPause() {
        super.onPause()
        SensorsDataNewEvent.endTime("lt_recordstaytime", "stayTime")
        stopPreview()
    }

    /**
     * Returns early only when the debouncer refuses and a start was already requested. With
     * permissions missing, it shows the dialog and waits for the "device_tips" event to start
     * recording.
     */
    override fun onRequestStart() {
        if (!mDebouncingHelper.canIGoOn() && requestRecord) {
            LoggerWriter.i(TAG, "requestRecord 已在录制状态")
            return
        }
        requestRecord = true
        // 神策埋点发送
        SensorsDataNewEvent
            .with("lt_recordstart")
            .putContent("courseCategory", mCourseReviewData!!.courseCategory)
            .putContent("courseName", mCourseReviewData!!.courseCategory)
            .putContent("courseStep", mCourseReviewData!!.courseStep)
            .putContent("courseID", mCourseReviewData!!.courseId)
            .putContent("subject", mLittleTeacherBean!!.subjectName)
            .putContent(
                "signInStatus",
                if (mCourseReviewData!!.checkStatus == 0) "否" else "是"
            )
            .send()
        if (showPermissionDialog()) { // 存在未授权的权限
            registerRxBus()
            return
        }
        LoggerWriter.i("开始录屏")
        startRecord()
    }

    /**
     * Resets the button and animation only if a recording was actually stopped; clearing isTimeout
     * makes onSuccess go straight to submit.
     */
    override fun onRequestStop() {
        LoggerWriter.i(TAG, "onRequestStop")
        if (!mDebouncingHelper.canIGoOn()) {
            LoggerWriter.i(TAG, "onRequestStop 已停止录制状态")
            return
        }
        if (doMediaRecorderStop()) {
            isTimeout = false
            recordButton?.stop()
            ipAnimUtils?.stopAnim()
        }
    }

    override fun onResume() {
        super.onResume()
        SensorsDataNewEvent.beginTime("lt_recordstaytime")
    }

    /**
     * While this fragment is on top, it re-adds the scale-up mask, reloads Laya if it became
     * unusable after the first load, and restarts the preview flag.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (topFragment === this) {
            val layout = if (DeviceUtils.isTablet()) R.layout.layout_courseware_scale_up_musk
            else R.layout.layout_courseware_scale_up_musk_phone
            addMask(CoursewareScaleMask(bindingActivity, layout) { coursewareScaleUp() })
        }
        if (topFragment === this && !isLayaEnable && mCourseReviewData != null && !mFirstInit) { // laya 不可用时重新加载
            LoggerWriter.i(TAG, "重新initLaya")
            initLaya()
        }
        if (topFragment === this) {
            LoggerWriter.i(TAG, "重新 开始摄像头预览")
            startPreview()
        }
    }

    /**
     * True until the first initLaya call, which keeps onSupportVisible from reloading Laya before
     * the initial load.
     */
    private var mFirstInit = true

    /**
     * isTimeout is set before stopping, so the recorder's onSuccess shows the timeout dialog
     * instead of navigating directly.
     */
    override fun onTimeout() {
        isTimeout = true
        doMediaRecorderStop()
        recordButton?.stop()
        ipAnimUtils?.stopAnim()
    }

    /**
     * Runs on every sensor event but acts only when the display rotation differs from the last
     * seen value.
     */
    override fun onSensorChanged(event: SensorEvent) {
        val display =
            (bindingActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val rotation = display.rotation
        if (mRotation != rotation) {
            mRotation = rotation
            CameraUtils.calculateCameraPreviewOrientation(bindingActivity)
            CameraUtils.setPreviewOrientation()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    companion object {
        private const val TAG = "HomeworkLittleVideoRecordCameraxFragment"
        /**
         * Packs both objects under the same keys that initData reads; either may be null, in which
         * case initData exits or falls back to defaults.
         */
        @JvmStatic
        fun getInstance(
            item: CourseReviewData?,
            data: LittleTeacherBean?
        ): HomeworkLittleVideoRecordCameraxFragment {
            val frag = HomeworkLittleVideoRecordCameraxFragment()
            val bundle = Bundle()
            bundle.putParcelable("DATA_COURSE_REVIEW", item)
            bundle.putParcelable("DATA_LITTLE_TEACHER", data)
            frag.arguments = bundle
            return frag
        }
    }
}
