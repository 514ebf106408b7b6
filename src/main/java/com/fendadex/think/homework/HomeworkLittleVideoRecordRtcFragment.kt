/*
 * Runs the little-teacher recording screen, which combines three things: a courseware view
 * rendered by the Laya engine, a local camera preview through an Agora RtcEngine, and a
 * hold-to-record button that captures the screen through MediaProjectionHelper. initData reads the
 * course and little-teacher beans from the arguments, loads the courseware, and applies the time
 * and volume limits. onRequestStart checks permissions, starts the projection service, shows a
 * countdown and then starts the media recorder. While recording, a one-second poll feeds the
 * volume checks and meter, and the recorder callback opens either the submit page or a timeout
 * dialog. A gallery video can be chosen instead, and it is checked against the same limits carried
 * in mLittleTeacherBean.
 */
package com.fendadex.think.homework

import android.Manifest
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.Build
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils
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
import com.fendadex.obberen.pad.arouter.RouterService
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
import com.fendadex.obberen.pad.ui.view.SimpleLayout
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.ViEAndroidGLES20
import io.agora.rtc.video.VideoCanvas
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.TimeUnit

/**
 * 小老师录制
 */

@Route(path = "/homework/HomeworkLittleVideoRecordRtcFragment")
class HomeworkLittleVideoRecordRtcFragment : KlzzBaseLayaFragment(), View.OnClickListener,
    SensorEventListener, RecordButton.RecordingListener {

    private lateinit var currentLayaView: FrameLayout
    private var mCourseReviewData: CourseReviewData? = null
    private var mLittleTeacherBean: LittleTeacherBean? = null
    private var mLiveId: String? = null
    private var mUserName: TextView? = null
    /**
     * Receives the gallery pick made by selectVideoToUpload. It validates the first item against
     * the duration and size limits, then writes its path and thumbnail into mLittleTeacherBean and
     * opens the submit page. Everything runs on the UI thread after a 500 ms delay, so failure
     * dialogs and navigation happen on the main thread.
     */
    protected var mOnResultCallbackListener: OnResultCallbackListener<LocalMedia> =
        object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(mediaList: ArrayList<LocalMedia>?) {
                ViewUtils.runOnUiThreadDelayed({
                    // Only the first item is used, because the picker is configured for single
                    // selection with a minimum and maximum of one video.
                    if (mediaList == null || mediaList.isEmpty()) {
                        ToastUtils.showLong("选择视频出错了，请重试！")
                        return@runOnUiThreadDelayed
                    }

                    val media = mediaList[0]
                    LoggerWriter.d("uploadFile", "---${media}")
                    // The limit is in minutes, converted to milliseconds. For example, a limit of
                    // 5 gives 5 * 60 * 1000 = 300000 ms. A zero or negative limit, or no bean at
                    // all, falls back to 300000 ms. A 320000 ms clip would then be rejected with a
                    // 5-minute message.
                    val limitMs =
                        mLittleTeacherBean?.let { if (it.littleTeacherVideoTimeLongLimit > 0) it.littleTeacherVideoTimeLongLimit * 60 * 1000 else (300 * 1000).toLong() }
                            ?: (300 * 1000).toLong()

                    if (media.duration > limitMs) {
                        val minutes = limitMs / 1000 / 60
                        LoggerWriter.e("uploadFile", "选择视频时长大于${minutes}分钟")
                        showFailDialog("请上传${minutes}分钟内的视频！")
                        return@runOnUiThreadDelayed
                    }

                    // The size limit is in megabytes and is compared with media.size in bytes. For
                    // example, 500 gives 500 * 1024 * 1024 = 524288000 bytes. This line
                    // dereferences mLittleTeacherBean with !!, so it needs the bean to be present.
                    if (media.size > mLittleTeacherBean!!.littleTeacherPcSizeLimit.toLong() * 1024 * 1024) {
                        KlzzLogWriter.e("uploadFile", "选择视频大小大于500 MB")
                        showFailDialog("请上传500 MB 大小以内的视频！")
                        return@runOnUiThreadDelayed
                    }

                    // A cropped clip uses cutPath. Otherwise availablePath is used, and if reading
                    // it throws FileNotFoundException, the code falls back to the raw path.
                    val localPath = if (media.isCut) {
                        media.cutPath
                    } else {
                        try {
                            media.availablePath
                        } catch (e: FileNotFoundException) {
                            media.path
                        }
                    }

                    mLittleTeacherBean?.videoUrl = localPath
                    mLittleTeacherBean?.videoImgUrl = media.videoThumbnailPath
                    // The camera preview is stopped before leaving for the submit page, so the RTC
                    // engine is not left rendering behind it.
                    stopPreview()
                    KlzzNavigator.getInstance<KlzzNavigator>(this@HomeworkLittleVideoRecordRtcFragment)
                        .toHomeworkLittleVideoSubmit(mLittleTeacherBean, mCourseReviewData)
                }, 500)
            }

            // Cancelling the picker does nothing, so the screen stays as it was.
            override fun onCancel() {
            }
        }
    private var mLayaContentLayout: FrameLayout? = null
    private var mLayaFullScreenContentLayout: FrameLayout? = null
    private var recordStatusView: View? = null
    private var mLittleTeacherInfoView: LittleTeacherInfoView? = null
    private var recordButton: RecordButton? = null
    private var volumeLevelView: VolumeLevelView? = null
    private var mPreschoolLayout: View? = null
    private var uploadVideoView: Button? = null
    private var ipAnimUtils: HomeworkAnimUtils? = null
    private var rxPermissions: RxPermissions? = null
    private var guideView: View? = null
    private var cheeringIpViewCatGift: ImageView? = null
    private var cheeringIpViewTigerGift: ImageView? = null
    private var cheeringIpViewBearGift: ImageView? = null
    private var cheeringIpViewDeerGift: ImageView? = null
    private var cheeringIpViewCat: CheeringIpView? = null
    private var cheeringIpViewTiger: CheeringIpView? = null
    private var cheeringIpViewBear: CheeringIpView? = null
    private var cheeringIpViewDeer: CheeringIpView? = null
    /**
     * Loudest microphone level seen in the current check cycle. It is reset to 0.0 after each
     * evaluation in check().
     */
    private var maxVolume = 0.0
    /**
     * Counts calls to check(). An evaluation happens only when this count reaches
     * VOICE_CHECK_TIME.
     */
    private var voiceCheckingTime = 0
    /**
     * Starts equal to VOICE_CHECK_INTERVAL, so the first cycle goes straight to counting in
     * check(). After each evaluation it is reset to 0 and climbs one step per poll.
     */
    private var lastVoiceCheckTime = 30

    /**
     * Set by onTimeout and cleared by onRequestStop. The recorder's onSuccess reads it to choose
     * between navigating to the submit page and showing the timeout dialog.
     */
    private var isTimeout = false
    private var isSubscribe = false //是否监听过
    /**
     * Set to true on the first start request. Together with mDebouncingHelper, it lets
     * onRequestStart drop repeated start requests.
     */
    private var requestRecord = false //是否可以录制
    /**
     * Holds the one-second volume poll started in updateVolumeLevelView, so the recorder callbacks
     * can dispose it when recording ends.
     */
    private var volumeObserver: Disposable? = null
    private val mDebouncingHelper = DebouncingHelper(1500L)
    private var VOICE_CHECK_INTERVAL = 30
    private var VOICE_CHECK_TIME = 10
    /**
     * These default thresholds are replaced in initData by the bean's speakLittleTeacher and
     * speakLoudLittleTeacher values when the bean is present.
     */
    private var nonVoice = 30 //静音
    private var lowVoice = 50 //音量小
    private val TAG = "HomeworkLittleVideoRecordRtcFragment"

    // RTC相关变量
    private var mRtcEngine: RtcEngine? = null
    private var mVideoCanvas: VideoCanvas? = null
    private var mSurfaceView: SurfaceView? = null
    private var mPreviewView: SimpleLayout? = null
    private var mPreviewLayout: CardView? = null
    private var mCameraPlaceholder: ImageView? = null
    private var mPreviewing: Boolean = false
    /**
     * Set by initCameraView once permissions pass in the device_tips handler, so the preview is
     * only started there one time.
     */
    private var mCameraRequested: Boolean = false
    /**
     * Last display rotation seen by onSensorChanged. The camera orientation is recalculated only
     * when this value changes.
     */
    private var mRotation = 0

    /**
     * Chooses the tablet layout or the phone layout. Both must provide every view id looked up in
     * initView.
     */
    override fun getLayoutId(): Int {
        return if (AndroidUtils.checkIsTable()) {
            R.layout.fragment_homework_little_video_rtc_record
        } else {
            R.layout.fragment_homework_little_video_record_rtc_phone
        }
    }

    /**
     * Binds the views, wires the record button listener and click handlers, and sets up the mascot
     * animation helper. It then creates the RTC engine and its render surface and tries to start
     * the camera preview. If mLittleTeacherBean is still null when this runs, isCloseCamera is
     * false, so the preview attempt depends only on camera permission.
     */
    override fun initView() {
        mLayaContentLayout =
            findViewById<FrameLayout>(R.id.centerContentViewHolder)
        mLayaFullScreenContentLayout =
            findViewById<FrameLayout>(R.id.layaFullScreenContentViewHolder)
        mPreschoolLayout = findViewById<View>(R.id.cv_little_teacher_preschool_content)
        findViewById<View>(R.id.iv_back_home_work).setOnClickListener(this)
        findViewById<View>(R.id.btn_record).setOnClickListener(this)
        recordButton = findViewById<RecordButton>(R.id.btn_record)
        recordButton?.setListener(this)

        recordStatusView = findViewById<View>(R.id.iv_record_status)
        volumeLevelView = findViewById<VolumeLevelView>(R.id.iv_mic_volume)
        uploadVideoView = findViewById<Button>(R.id.btn_upload_video)
        uploadVideoView?.setOnClickListener(this)
        guideView = findViewById<View>(R.id.btn_guide)
        guideView?.setOnClickListener(this)
        mUserName = findViewById<TextView>(R.id.tv_user_name)
        mLittleTeacherInfoView = findViewById<LittleTeacherInfoView>(R.id.littleTeacherInfoPreschool)
        cheeringIpViewCatGift = findViewById<ImageView>(R.id.cheeringIpViewCatGift)
        cheeringIpViewTigerGift = findViewById<ImageView>(R.id.cheeringIpViewTigerGift)
        cheeringIpViewBearGift = findViewById<ImageView>(R.id.cheeringIpViewBearGift)
        cheeringIpViewDeerGift = findViewById<ImageView>(R.id.cheeringIpViewDeerGift)

        cheeringIpViewCat = findViewById<CheeringIpView>(R.id.cheeringIpViewCat)
        cheeringIpViewTiger = findViewById<CheeringIpView>(R.id.cheeringIpViewTiger)
        cheeringIpViewBear = findViewById<CheeringIpView>(R.id.cheeringIpViewBear)
        cheeringIpViewDeer = findViewById<CheeringIpView>(R.id.cheeringIpViewDeer)
        mPreviewLayout = findViewById<CardView>(R.id.layout_preview)
        mPreviewLayout = findViewById<CardView>(R.id.layout_preview)
        mPreviewView = findViewById<SimpleLayout>(R.id.preview_view)
        mCameraPlaceholder = findViewById<ImageView>(R.id.iv_camera_placeholder)

        // When HomeworkAnimUtils reports a gift view, the matching mascot is switched to cheering
        // and the other three are switched off. This way at most one of the four CheeringIpView
        // instances cheers at a time.
        ipAnimUtils = HomeworkAnimUtils { view ->
            if (view == cheeringIpViewCatGift) {
                cheeringIpViewCat?.setCheering(true)
                cheeringIpViewTiger?.setCheering(false)
                cheeringIpViewBear?.setCheering(false)
                cheeringIpViewDeer?.setCheering(false)
            } else if (view == cheeringIpViewTigerGift) {
                cheeringIpViewTiger?.setCheering(true)
                cheeringIpViewCat?.setCheering(false)
                cheeringIpViewBear?.setCheering(false)
                cheeringIpViewDeer?.setCheering(false)
            } else if (view == cheeringIpViewBearGift) {
                cheeringIpViewBear?.setCheering(true)
                cheeringIpViewTiger?.setCheering(false)
                cheeringIpViewCat?.setCheering(false)
                cheeringIpViewDeer?.setCheering(false)
            } else if (view == cheeringIpViewDeerGift) {
                cheeringIpViewBear?.setCheering(false)
                cheeringIpViewTiger?.setCheering(false)
                cheeringIpViewCat?.setCheering(false)
                cheeringIpViewDeer?.setCheering(true)
            }
        }
        // Supplies the four gift views the animation helper works on. Their order here is the
        // order of the array it receives.
        ipAnimUtils?.setViewsInterface {
            arrayOf(
                cheeringIpViewCatGift,
                cheeringIpViewTigerGift,
                cheeringIpViewBearGift,
                cheeringIpViewDeerGift
            )
        }
        rxPermissions = RxPermissions(this)

        // 初始化RTC引擎
        mRtcEngine = RtcEngine.create(activity, getString(R.string.private_app_id), object : IRtcEngineEventHandler() {})
        // Uses the GLES20 surface when the device supports it, and a plain SurfaceView otherwise.
        // Any exception is swallowed, which leaves mSurfaceView and mVideoCanvas null and skips
        // the first preview attempt.
        try {
            if (ViEAndroidGLES20.IsSupported(activity)) {
                mSurfaceView = ViEAndroidGLES20(activity)
            } else {
                mSurfaceView = SurfaceView(activity)
            }
            // RENDER_MODE_HIDDEN fills the surface and crops the overflow. Uid 0 marks the canvas
            // as the local user's video.
            mVideoCanvas = VideoCanvas(mSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0)
            startPreview()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Passes the screen-capture consent result to VirtualDisplayManager. Success needs no action
     * here. A failure shows a dialog, and its confirm button, through FailDialogButtonListener,
     * also opens the video picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LoggerWriter.i("onActivityResult : createVirtualDisplay，android15创建区别")
        VirtualDisplayManager.safeCreateVirtualDisplay(
            requestCode,
            resultCode,
            data,
            { },
            { errorMessage ->
                LoggerWriter.e("Failed to create virtual display: $errorMessage")
                showFailDialog(errorMessage, "确定"){ }
            }
        )
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // Back leaves the page, upload opens the picker, and guide shows the recording guide mask.
        // Each click is also reported to Sensors analytics at the end, whichever branch ran.
        val id = view.getId()
        if (id == R.id.iv_back_home_work) {
            //小老师录屏返回按钮
            SensorsDataNewEvent.with("lt_recordback").send()
            finish()
        } else if (id == R.id.btn_upload_video) {
            selectVideoToUpload()
        } else if (id == R.id.btn_guide) {
            //小老师录屏说明
            SensorsDataNewEvent.with("lt_recordguidence").send()
            addMask(LittleTeacherRecordMask(0))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


    /**
     * Runs each time the fragment becomes visible again. The steps below apply only when it is the
     * top fragment.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (getTopFragment() === this) {
            // 显示课件放大按钮
            addMask(
                CoursewareScaleMask(
                    bindingActivity,
                    if (DeviceUtils.isTablet()) R.layout.layout_courseware_scale_up_musk else R.layout.layout_courseware_scale_up_musk_phone
                ) {
                    coursewareScaleUp()
                })
        }
        // A Laya re-init happens only when the course data is loaded, Laya is not enabled, and
        // mFirstInit is false. That means initLaya has already run once and the courseware has
        // since been released.
        if (getTopFragment() === this && !isLayaEnable && mCourseReviewData != null && !mFirstInit) {
            //说明当前页面是新切换的 且被重新恢复了，laya 释放销毁能执行到这里就是有问题
            LoggerWriter.i(TAG, "重新initLaya")
            initLaya()
        }
        // Restarts the camera preview that onPause stopped. startPreview itself checks the camera
        // switch and permission.
        if (getTopFragment() === this) {
            LoggerWriter.i(TAG, "重新 开始摄像头预览")
            startPreview()
        }
    }

    /**
     * Reads the beans, applies the volume and time limits, and starts the courseware load inside
     * the cloud-entry animation callback. Missing arguments only toast. Missing course data exits
     * the page before anything else runs.
     */
    override fun initData() {
        if (arguments == null) {
            ToastUtils.showShort("数据异常")
            return
        }
        // currentLayaView is lateinit and getLayoutView returns it. This assignment must therefore
        // come before any initLaya call, or reading it throws
        // UninitializedPropertyAccessException.
        currentLayaView = mLayaContentLayout!!
        mCourseReviewData = arguments?.getParcelable(DATA_COURSE_REVIEW)
        mLittleTeacherBean = arguments?.getParcelable(DATA_LITTLE_TEACHER)
        if (mCourseReviewData == null) {
            //如果出现mItem为Null的情况就退出当前界面
            KlzzToastUtils.showErrorMsg("数据加载异常")
            LoggerWriter.e("小老师录制页，因mItem为Null退出界面！")
            callExitPage()
            return
        }
        // Volume thresholds come from the bean when present and are compared against maxVolume in
        // check().
        if (mLittleTeacherBean != null) {
            nonVoice = mLittleTeacherBean!!.speakLittleTeacher
            lowVoice = mLittleTeacherBean!!.speakLoudLittleTeacher
        }
        // 录制引导的显隐
        if (AppConfigManager.getLittleTeacherAnimGuideSwitch()) {
            guideView?.visibility = View.VISIBLE
        } else {
            guideView?.visibility = View.INVISIBLE
        }

        LoggerWriter.i("小老师录制页，mItem is " + mCourseReviewData)
        // The rest of the setup runs only when the cloud entry animation reports back. This
        // includes the user info, the guide mask and the Laya load.
        enterCloudAnim {
            disperseCloudAnim()
            mLiveId = mCourseReviewData!!.getCourseId()
            val infoBean: MyInfoBean? =
                RouterQuickAccess.loginService().getInfo().getValue()
            if (infoBean != null) {
                updateUserInfoView(infoBean)
            }
            LoggerWriter.d("homework", "---liveId---$mLiveId")

            // Laya is loaded directly only from the released state. In any other state, it is
            // released first and initLaya runs afterwards.
            if (layaState === LayaState.STATE_RELEASED) {
                initLaya()
            } else {
                LoggerWriter.e(
                    TAG,
                    "laya 状态异常 重新release 后加载"
                )
                LayaPopAssistor.releaseLayaThen(
                    this@HomeworkLittleVideoRecordRtcFragment,
                    { initLaya() })
            }
            LoggerWriter.i(TAG, "initLaya 后$layaState")
        }
        // Registers the notification builder with MediaProjectionHelper before any recording can
        // start the projection service.
        getScreenRecordInstance()
        // Gives the record button its maximum length in milliseconds. For example, 5 minutes gives
        // 300000 ms, and reaching it triggers onTimeout. With no positive limit, the button keeps
        // its own default.
        if (mLittleTeacherBean != null) {
            if (mLittleTeacherBean!!.littleTeacherVideoTimeLongLimit > 0) {
                recordButton?.setLimitTime(mLittleTeacherBean!!.littleTeacherVideoTimeLongLimit * 60 * 1000)
            }
        }
        // 根据开关状态更新Camera View
        updateCameraViewBySwitchStatus()
    }

    /**
     * Pausing ends the stay-time measurement begun in onResume and frees the camera.
     */
    override fun onPause() {
        super.onPause()
        //小老师录屏页停留时长
        SensorsDataNewEvent.endTime("lt_recordstaytime", "stayTime")
        stopPreview()
    }

    override fun onResume() {
        super.onResume()
        //小老师录屏页开始停留
        SensorsDataNewEvent.beginTime("lt_recordstaytime")
    }

    /**
     * Stops the projection service, frees the record button, drops the RxBus subscription, and
     * destroys the RTC engine.
     */
    override fun onDestroy() {
        super.onDestroy()
        doServiceStop()
        recordButton?.recycle()
        RxBus.getDefault().unregister(this)
        releasePreview()
    }

    /**
     * 选择小老师视频上传
     */
    internal fun selectVideoToUpload() {
        // Sends the upload-click event, which needs both mCourseReviewData and mLittleTeacherBean.
        // It then opens a single-video gallery whose result goes to mOnResultCallbackListener.
        LoggerWriter.i(TAG, "selectVideoToUpload")
        SensorsDataNewEvent.with("lt_recordupload")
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
        val pictureSelectionModel = PictureSelector.create(bindingActivity)
            .openGallery(SelectMimeType.ofVideo()) //选择模式
            .setImageEngine(GlideEngine.createGlideEngine()) // 图片加载引擎
            .setSandboxFileEngine(ImageUriToFileTransformEngine())
            .isDisplayCamera(false) //是否初始化显示摄像头
            .setImageSpanCount(3) // 每行显示个数
            .setSelectionMode(SelectModeConfig.SINGLE) // 多选 or 单选
            .setMaxVideoSelectNum(1)
            .setMinVideoSelectNum(1)
        // The picker's in-app recording cap is the limit in seconds plus one. For example, 5
        // minutes gives 5 * 60 + 1 = 301. With no positive limit, it defaults to 301.
        val limitSecond =
            mLittleTeacherBean?.let { if (it.littleTeacherVideoTimeLongLimit > 0) it.littleTeacherVideoTimeLongLimit * 60 + 1 else 301L }
                ?: 301L
        pictureSelectionModel.setRecordVideoMaxSecond(limitSecond.toInt())
            .forResult(mOnResultCallbackListener)
    }

    /**
     * Shows an UploadFileDialog with the given text. It does nothing when the fragment is not
     * added, since childFragmentManager cannot be used then.
     */
    private fun showFailDialog(
        failedTips: String,
        reUploadText: String = "重新上传",
        onReUpload: (() -> Unit)? = null
    ) {
        // fragment 未被添加
        if (!this@HomeworkLittleVideoRecordRtcFragment.isAdded) {
            LoggerWriter.i("fragment 未被添加，取消显示对话框")
            return
        }

        // The dialog lives in childFragmentManager, so its lifetime is bound to this fragment.
        val fragmentManager = childFragmentManager
        val uploadFileDialog = UploadFileDialog(fragmentManager)
        uploadFileDialog.setFailText(failedTips)
        uploadFileDialog.setUploadButton(reUploadText)
        uploadFileDialog.setOnButtonClickListener(FailDialogButtonListener(onReUpload,this))
        uploadFileDialog.show()

        LoggerWriter.i("显示异常弹窗$failedTips")
    }

    /**
     * Dialog listener for showFailDialog. The re-upload button runs the optional callback first
     * and then always reopens the video picker. Close does nothing.
     */
    private class FailDialogButtonListener(
        private val onReUpload: (() -> Unit)? = null,
        private val fragment: HomeworkLittleVideoRecordRtcFragment
    ) : UploadFileDialog.OnButtonClickListener {
        override fun onReUpload() {
            onReUpload?.invoke()
            fragment.selectVideoToUpload()
        }

        override fun onClose() {}
    }

    /**
     * Builds the launch parameters for the little-teacher review courseware.
     */
    override fun initLauncherProvider(): BaseLayaLaunchProvider {
        return object : BaseLayaLaunchProvider(LauncherEnum.LITTLE_TEACHER_REVIEW) {
            override fun getLaunchData(): JsonObject {
                val jsonObject = JsonObject()
                // With question data present, the result is wrapped as {"extend": ...}. Without
                // it, a bare empty object is returned.
                if (mCourseReviewData != null && mCourseReviewData!!.questionListBean != null) {
                    val list = mCourseReviewData?.questionListBean?.list
                    // The current question's level is expected in the form "page_sub". For
                    // example, "3_7" becomes startPageIdx ["3","7"]. A level without an underscore
                    // has no second element, and strings[1] then throws.
                    if (list!!.isNotEmpty()) {
                        val level =
                            mCourseReviewData?.questionListBean?.list?.get(mCourseReviewData!!.currentQuestionIndex)?.level
                        val strings = level!!.split("_")
                        val startPage = JsonArray()
                        startPage.add(strings[0])
                        startPage.add(strings[1])
                        jsonObject.add("startPageIdx", startPage)
                    } else {
                        // An empty question list asks the courseware to open its last page
                        // instead.
                        jsonObject.addProperty("toLastPage", 1)
                    }
                    val wrapped = JsonObject()
                    wrapped.add("extend", jsonObject)
                    return wrapped
                }
                return jsonObject
            }

            /**
             * Uses the course's type, or 1 when there is no course data, and logs the missing
             * case.
             */
            override fun getCourseType(): Int {
                var courseType = 1
                if (mCourseReviewData != null) courseType = mCourseReviewData!!.courseType
                else KlzzLogWriter.e("course type null")
                return courseType
            }
        }
    }

    /**
     * 每 VOICE_CHECK_TIME 次检测一次音量，并按最大音量更新录制状态
     */
    private fun check() {
        // Called on each poll once lastVoiceCheckTime has reached the interval. The first
        // VOICE_CHECK_TIME calls only count. The next call evaluates maxVolume, resets both
        // counters, and counts itself as 1. Example with 30 and 50: a max of 20 shows the quiet
        // status, 40 shows the low-voice status, and 60 leaves the status unchanged.
        if (voiceCheckingTime == VOICE_CHECK_TIME) {
            // 从头开始进行统计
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

            // Clearing the peak starts a fresh window for the next evaluation.
            maxVolume = 0.0
        } else {
            voiceCheckingTime++
        }

    }

    /**
     * 记录本轮最大音量，到达检测间隔时进行音量检测
     */
    private fun checkDeviceStatus(timing: Long, mic: Double) {
        // Runs once per second. The first evaluation lands on the 11th poll. After that, each
        // cycle is 30 counting polls, then 9 more counted in check(), then one evaluating poll, so
        // a new evaluation comes every 40 polls.
        LoggerWriter.d("当前音量：$mic" + "最大音量：" + maxVolume)
        // 取本轮最大音量
        maxVolume = maxVolume.coerceAtLeast(mic)

        if (lastVoiceCheckTime == VOICE_CHECK_INTERVAL) {
            check()
        } else {
            // Three polls after a reset, the status switches back to talking, replacing any quiet
            // or low-voice warning.
            lastVoiceCheckTime++
            if (lastVoiceCheckTime == 3) recordStatusView?.setBackgroundResource(R.drawable.bg_little_teacher_status_talking)
        }
    }

    /**
     * Subscribes once to the device_tips event, which arrives after the permission dialog.
     * isSubscribe prevents a second registration on later start attempts.
     */
    private fun registerRxBus() {
        if (!isSubscribe) {
            RxBus.getDefault()
                .subscribe(this, "device_tips", object : RxBus.Callback<String>() {
                    override fun onEvent(s: String) {
                        // Permissions are re-read here. When both are granted, the preview is
                        // enabled once and recording starts; otherwise a failure event is sent.
                        // isGrantedCamera counts a switched-off camera as granted.
                        if (isGrantedCamera && isGrantedRecord) {
                            // 权限通过 开始录制，并且打开预览
                            if (!mCameraRequested) {
                                initCameraView()
                                startPreview()
                            }
                            startRecord()
                        } else {
                            LoggerWriter.w("用户拒绝开启权限，无法开启录制")
                            // 录制失败事件
                            SensorsDataNewEvent.with("lt_recordfail").send()
                        }
                    }
                })
            isSubscribe = true
        }
    }

    /**
     * 开始录制
     */
    private fun startRecord() {
        // Recording always goes through the projection service first. The recorder itself starts
        // later, in doMediaProjectionStart's success path.
        doMediaProjectionStart()
    }

    /**
     * Opens the timeout dialog with the bean's limit in minutes, or 5 when there is no bean. OK
     * stops the preview and opens the submit page with the recorded video.
     */
    private fun showTimeoutDialog(littleTeacherBean: LittleTeacherBean?) {
        // fragment 未被添加
        if (!this@HomeworkLittleVideoRecordRtcFragment.isAdded) {
            LoggerWriter.i("fragment 未被添加，取消显示对话框")
            return
        }

        val fragmentManager = childFragmentManager
        val timeoutDialog = RecordScreenTimeoutDialog(
            fragmentManager,
            if (littleTeacherBean != null) {
                littleTeacherBean.getLittleTeacherVideoTimeLongLimit()
            } else {
                5L
            })
        timeoutDialog.setOnButtonClickListener(object : RecordScreenTimeoutDialog.OnButtonClickListener {
            override fun onOK() {
                stopPreview()
                KlzzNavigator.getInstance<KlzzNavigator>(this@HomeworkLittleVideoRecordRtcFragment)
                    .toHomeworkLittleVideoSubmit(littleTeacherBean, mCourseReviewData)
            }

            override fun onClose() {
            }
        })
        timeoutDialog.show()
    }

    @Override
    override fun onRequestStart() {
        // A repeated start is dropped only when the debouncer refuses and a start was already
        // requested. The very first request always passes.
        if (!mDebouncingHelper.canIGoOn() && requestRecord) {
            LoggerWriter.i(TAG, "requestRecord 已在录制状态")
            return
        }
        requestRecord = true
        SensorsDataNewEvent.with("lt_recordstart")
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
        // When a permission dialog is shown, recording waits for the device_tips event handled in
        // registerRxBus.
        if (showPermissionDialog()) {
            registerRxBus()
            return
        }
        LoggerWriter.i("开始录屏")
        startRecord()
    }

    /**
     * 开始停止本次录制
     */
    @Override
    override fun onRequestStop() {
        //长按录制事件（松开录屏事件）
        LoggerWriter.i(TAG, "onRequestStop")
        // Stop requests the debouncer refuses are ignored, so a quick release right after pressing
        // does not stop the recording.
        if (!mDebouncingHelper.canIGoOn()) {
            LoggerWriter.i(TAG, "onRequestStop 已停止录制状态")
            return
        }
        // The UI resets only when a recording was actually running. Otherwise the button and
        // animation stay as they are.
        val stop = doMediaRecorderStop()
        if (stop) {
            isTimeout = false
            recordButton?.stop()
            ipAnimUtils?.stopAnim()
        }
    }

    /**
     * Called when the record button reaches its time limit. Setting isTimeout before stopping
     * makes onSuccess show the timeout dialog instead of navigating.
     */
    @Override
    override fun onTimeout() {
        isTimeout = true
        doMediaRecorderStop()
        recordButton?.stop()
        ipAnimUtils?.stopAnim()
    }

    /**
     * 更新用户信息
     */
    private fun updateUserInfoView(it: MyInfoBean) {
        LoggerWriter.i(TAG, "updateUserInfoView")
        val userName = it.name
        mLittleTeacherInfoView?.setUserName(userName)
        mUserName?.text = userName

        isGrantedCamera
        // Uses mLittleTeacherBean with !!, so the bean must be present for the user info to
        // render.
        val uploadCount = mLittleTeacherBean!!.uploadCount
        mLittleTeacherInfoView?.setLevel(uploadCount)

        // 录制引导是否展示过，使用SP记录
        val isGuideLittleTeacherRecord = KlzzSpUtils.isGuideLittleTeacherRecord(
            RouterQuickAccess.loginService().uid
        )
        // The guide mask shows automatically only when the guide switch is on and the guide has
        // not yet been recorded as shown for this user id.
        val littleTeacherAnimGuideSwitch = AppConfigManager.getLittleTeacherAnimGuideSwitch()
        if (!isGuideLittleTeacherRecord && littleTeacherAnimGuideSwitch) {
            // 录制讲解引导
            addMask(LittleTeacherRecordMask(0))
        }
    }

    /**
     * Stays true until the first initLaya call. onSupportVisible uses it to tell a first entry
     * apart from a later return with a released courseware.
     */
    private var mFirstInit = true //第一次进入 laya还未获取到laya view
    /**
     * 初始化Laya
     */
    public override fun initLaya() {
        // Logs the Laya state around the base class load. Clearing mFirstInit afterwards enables
        // the re-init path in onSupportVisible.
        LoggerWriter.i(TAG, "initLaya 前$layaState laya 可用：$isLayaEnable")
        super.initLaya()
        mFirstInit = false
        LoggerWriter.i(TAG, "initLaya 后$layaState laya 可用：$isLayaEnable")
    }

    /**
     * Courseware calls to native code are handled only by the base listener's defaults.
     */
    override fun getOnCourseCallNativeListener(): OnCourseCallNativeListener {
        return object : OnCourseCallNativeListener() {}
    }

    /**
     * The courseware view has corners rounded by 5 dp.
     */
    override fun getLayaStyle(): ILayaVase.LayaViewStyle {
        return ILayaVase.LayaViewStyle.LayaViewStyleBuilder()
            .setRadius(SizeUtils.dp2px(5f)).build()
    }

    /**
     * Returns whichever holder the courseware currently uses. The scale methods switch it between
     * the normal and full-screen frames.
     */
    override fun getLayoutView(): FrameLayout {
        return currentLayaView
    }

    override fun getLayoutGameUrl(): String {
        return "file://" +
                KlzzFileUtils.getCommonCoursePath() +
                File.separator +
                "index.js?course=" +
                mCourseReviewData!!.courceSourceId +
                "&loadResMode=1"
    }

    /**
     * Moves the courseware back to the normal holder, hides the full-screen frame, and adds the
     * scale-up mask again so both masks keep toggling each other.
     */
    private fun coursewareScaleDown() {
        currentLayaView = mLayaContentLayout!!
        mLayaFullScreenContentLayout?.visibility = View.INVISIBLE
        addMask(CoursewareScaleMask(
            bindingActivity,
            if (DeviceUtils.isTablet()) R.layout.layout_courseware_scale_up_musk else R.layout.layout_courseware_scale_up_musk_phone
        ) {
            coursewareScaleUp()
        })
        refreshLayaShadowLocation()
    }

    /**
     * Switches to the full-screen holder. The shadow refresh is posted so it runs after the newly
     * visible frame has been laid out.
     */
    private fun coursewareScaleUp() {
        currentLayaView = mLayaFullScreenContentLayout!!
        mLayaFullScreenContentLayout?.visibility = View.VISIBLE
        mLayaFullScreenContentLayout?.post {
            refreshLayaShadowLocation()
        }
        addMask(
            CoursewareScaleMask(
                bindingActivity,
                R.layout.layout_courseware_scale_down
            ) { coursewareScaleDown() })
    }

    @Override
    override fun onSensorChanged(sensorEvent: SensorEvent) {
        // Reads the display rotation on every sensor event. The costly camera orientation work
        // runs only when the rotation has changed.
        val rotation = (bindingActivity.getSystemService(
            Context.WINDOW_SERVICE
        ) as WindowManager).defaultDisplay.rotation
        if (mRotation != rotation) {
            mRotation = rotation
            CameraUtils.calculateCameraPreviewOrientation(bindingActivity)
            CameraUtils.setPreviewOrientation()
        }
    }

    @Override
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    /**
     * 启动录屏服务
     */
    private fun doMediaProjectionStart() {
        // Starts the screen projection service. On failure the service is stopped. On success a
        // countdown mask runs, and only when it finishes do the mascot animation and the file
        // recording start.
        MediaProjectionHelper.getInstance()
            .startService(bindingActivity, object : MediaProjectionCallback() {
                override fun onFail() {
                    super.onFail()
                    LoggerWriter.i("MediaProjectionCallback onFail")
                    doServiceStop()
                }

                override fun onSuccess() {
                    super.onSuccess()
                    LoggerWriter.i("MediaProjectionCallback onSuccess")
                    // 倒计时结束后开始动画并录制
                    addMask(CountDownMask(
                        CountDownMask.CountDownListener {
                            LoggerWriter.i("录制倒数完毕")
                            ipAnimUtils?.startAnim(scopeProvider)
                            doMediaRecorderStart() //开始录制
                        }
                    ))

                }
            }, this)
    }

    /**
     * Empty callback for the recorder failure dialog. Because of FailDialogButtonListener, its
     * button still reopens the video picker.
     */
    private object DoMediaRecorderOnFailAction : Function0<kotlin.Unit> {
        override fun invoke() {
        }
    }

    private object DoMediaRecorderSecurityAction : Function0<kotlin.Unit> {
        override fun invoke() {
        }
    }

    private object DoMediaRecorderErrorAction : Function0<kotlin.Unit> {
        override fun invoke() {
        }
    }

    private fun doMediaRecorderStart() {
        // Each recording gets a new file named xls_<currentTimeMillis>.mp4 in the little-teacher
        // folder, so earlier takes are never overwritten.
        val fileFullName =
            KlzzFileUtils.getLittleTeacherPath() + File.separator + "xls_" + System.currentTimeMillis() + ".mp4"
        LoggerWriter.i("开始屏幕录制")
        try {
            MediaProjectionHelper.getInstance().startMediaRecorder(fileFullName, object : MediaRecorderCallback() {
                // Recorder failure: the "stop failed" message skips the dialog, while any other
                // message shows it. Both cases stop the volume poll, restore the controls, and
                // stop the service.
                override fun onFail(msg: String) {
                    super.onFail(msg)
                    MediaProjectionHelper.getInstance().stopService(bindingActivity)
                    if(!msg.contentEquals("stop failed")) showFailDialog(
                        getString(R.string.creation_not_screen_recording),
                        getString(R.string.common_confirm),
                        DoMediaRecorderOnFailAction
                    )

                    // 音量变化通道关闭
                    if (volumeObserver != null && !volumeObserver!!.isDisposed()) {
                        volumeObserver?.dispose()
                    }
                    uploadVideoView?.setEnabled(true)
                    recordButton?.stop()
                    ipAnimUtils?.stopAnim()
                    recordStatusView?.setBackgroundResource(R.drawable.bg_little_teacher_status_prepared)
                    MediaProjectionHelper.getInstance().stopService(bindingActivity)
                }

                // Recording has begun. Upload is disabled so a gallery pick cannot start during
                // recording, and the one-second volume poll starts.
                override fun onStart() {
                    super.onStart()
                    LoggerWriter.i(TAG, "录屏开始")
                    uploadVideoView?.setEnabled(false)
                    recordStatusView?.setBackgroundResource(R.drawable.bg_little_teacher_status_talking)
                    recordButton?.start()
                    updateVolumeLevelView()
                }

                // The file was saved. Its path goes into mLittleTeacherBean with an empty
                // thumbnail, and the page then either goes to submit or shows the timeout dialog,
                // depending on isTimeout.
                override fun onSuccess(file: File) {
                    super.onSuccess(file)
                    LoggerWriter.i(TAG, "保存文件成功:$file.file.absolutePath")
                    recordStatusView?.setBackgroundResource(R.drawable.bg_little_teacher_status_prepared)
                    recordButton?.stop()
                    mLittleTeacherBean?.videoUrl = file.absolutePath
                    mLittleTeacherBean?.videoImgUrl = ""
                    if (!isTimeout) {
                        //结束录屏 进入提交页
                        KlzzNavigator.getInstance<KlzzNavigator>(this@HomeworkLittleVideoRecordRtcFragment)
                            .toHomeworkLittleVideoSubmit(mLittleTeacherBean, mCourseReviewData)
                    } else {
                        showTimeoutDialog(mLittleTeacherBean)
                    }
                    LoggerWriter.i(TAG, "录屏结束")

                    // 音量变化通道关闭
                    if (volumeObserver != null && !volumeObserver!!.isDisposed()) {
                        volumeObserver?.dispose()
                    }
                    uploadVideoView?.setEnabled(true)
                    MediaProjectionHelper.getInstance().stopService(bindingActivity)
                }
            })
        } catch (e: SecurityException) {
            // This catch must come before the generic Exception one, because SecurityException is
            // a subclass of it. This branch also clears every virtual display before showing the
            // retry message.
            LoggerWriter.e(TAG, "Virtual display limit reached in startMediaRecorder: ${e.message}")
            VirtualDisplayManager.forceCleanupAll()
            cleanupRecordResourcesAndShowError("录制资源已用完，请重试", DoMediaRecorderSecurityAction)
        } catch (e: Exception) {
            // Any other start error shows its message and resets the controls the same way.
            LoggerWriter.e(TAG, "Error starting media recorder: ${e.message}")
            cleanupRecordResourcesAndShowError("录制启动失败：${e.message}", DoMediaRecorderErrorAction)
        }
    }

    /**
     * Shows the error dialog, then returns the upload button, record button, mascot animation and
     * status background to their idle state.
     */
    private fun cleanupRecordResourcesAndShowError(errorMessage: String, onConfirm: () -> Unit) {
        // 显示错误弹窗
        showFailDialog(errorMessage, "确定", onConfirm)

        // 恢复录制相关控件状态
        uploadVideoView?.isEnabled = true
        recordButton?.stop()
        ipAnimUtils?.stopAnim()
        recordStatusView?.setBackgroundResource(R.drawable.bg_little_teacher_status_prepared)
    }

    private fun doServiceStop() {
        MediaProjectionHelper.getInstance().stopService(bindingActivity)
    }

    /**
     * Returns true only when a recording was running and a stop was requested. The saved file then
     * arrives later through the recorder's onSuccess or onFail callback.
     */
    private fun doMediaRecorderStop(): Boolean {
        if (MediaProjectionHelper.getInstance().isMediaRecording()) {
            MediaProjectionHelper.getInstance().stopMediaRecorder()
            return true
        } else {
            return false
        }
    }

    /**
     * Supplies the notification the projection service shows while it runs. It is set ongoing, so
     * the user cannot swipe it away during recording.
     */
    private fun getScreenRecordInstance() {
        MediaProjectionHelper.getInstance().setNotificationEngine {
            val builder = NotificationHelper.getInstance().createSystem()
            val string = getString(R.string.mediaprojection_service_start)
            // 常驻为true，无法移除
            builder.setOngoing(true)
                .setTicker(string)
                .setContentText(string)
                .setDefaults(Notification.DEFAULT_ALL)
                .build()
        }
    }


    private fun updateVolumeLevelView() {
        // Polls the microphone level every second. Results arrive on the main thread, where they
        // update the checks and the meter. The subscription is disposed automatically at
        // ON_DESTROY, and the recorder callbacks may dispose it earlier.
        volumeObserver = Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe({ timing ->
                val currentVolume = MediaProjectionHelper.getInstance().volume
                // 音量检测
                checkDeviceStatus(timing, currentVolume)
                volumeLevelView?.updateLevel(currentVolume)
            }) { throwable -> throwable.printStackTrace() }
    }
    /**
     * 检查设备权限
     *
     * @return 是否满足权限(有权限可使用)：true-需要弹窗；false-不需要弹窗
     */
    private fun showPermissionDialog(): Boolean {
        var isShow = false;
        // Returns true when a dialog was shown. With the camera switched on, missing both
        // permissions shows the combined dialog, and missing only the camera shows the camera
        // dialog. A missing record permission alone, or with the camera switched off, shows the
        // record dialog.
        if (!isCloseCamera && !isGrantedRecord && !isGrantedCamera) {
            // 未打开权限调用
            val routerService = ARouter.getInstance().build("/mainpage/deviceimpl")
                .navigation() as RouterService.IDevice
            val iPermissionDialog = routerService.getPermissionDialog(
                childFragmentManager, bindingActivity, "camera_record_screen", getString(R.string.creation_camera_record_screen)
            )
            iPermissionDialog.show()
            isShow = true
        } else if (!isCloseCamera && !isGrantedCamera) {
            // Reached only when the record permission is granted but the camera permission is not.
            val routerService = ARouter.getInstance().build(
                "/mainpage/deviceimpl"
            ).navigation() as RouterService.IDevice
            val iPermissionDialog = routerService.getPermissionDialog(
                childFragmentManager,
                bindingActivity,
                "camera",
                getString(R.string.creation_camera)
            )
            iPermissionDialog.show()
            isShow = true
        } else if (!isGrantedRecord) {
            // Reached when the record permission is missing and the camera either is switched off
            // or already granted.
            val routerService = ARouter.getInstance().build(
                "/mainpage/deviceimpl"
            ).navigation() as RouterService.IDevice
            val iPermissionDialog = routerService.getPermissionDialog(
                childFragmentManager,
                bindingActivity,
                "record",
                getString(R.string.creation_record)
            )
            iPermissionDialog.show()
            isShow = true
        }
        return isShow
    }

    /**
     * Reports false when rxPermissions has not been created yet.
     */
    private val isGrantedRecord: Boolean
        /**
         * 是否获取了录音权限
         * @return true：获取了权限；false：未获取权限
         */
        get() = rxPermissions?.isGranted(Manifest.permission.RECORD_AUDIO) ?: false
    private val isGrantedCamera: Boolean
        /**
         * 是否获取了camera权限
         * @return true：获取了权限；false：未获取权限
         */
        get() {
        // A switched-off camera counts as granted, so the permission checks and preview guards
        // then depend only on the microphone.
        if (isCloseCamera) {
            // 摄像头关闭，直接返回true
            return true
        }
       return rxPermissions?.isGranted(Manifest.permission.CAMERA) ?: false
    }

    /** 摄像头是否关闭 */
    private val isCloseCamera: Boolean
        get() {
        // With no bean, or when homeworkSwitch is not 1, the camera is treated as on.
        if (mLittleTeacherBean == null || mLittleTeacherBean!!.homeworkSwitch != 1) {
            return false
        }

        // Taken together, the three conditions reduce to switchStatus != 2. With homeworkSwitch 1,
        // only a switchStatus of 2 keeps the camera on.
        val switchStatus: Int = mLittleTeacherBean!!.switchStatus
        return switchStatus == 0 || switchStatus == 1 || switchStatus != 2
    }

    /**
     * Marks that the camera has been enabled after the permission flow, so the device_tips handler
     * starts the preview only once.
     */
    private fun initCameraView() {
        mCameraRequested = true
    }

    private fun startPreview() {
        // Shows the placeholder when the camera is switched off. It also returns early without
        // permission or an engine, and otherwise attaches the surface and starts local preview.
        LoggerWriter.i(TAG, "startPreview: $mCameraRequested $isGrantedCamera $mPreviewing isCloseCamera:$isCloseCamera")
        
        // 如果摄像头被禁用，只显示占位图，不初始化RTC
        if (mLittleTeacherBean != null && isCloseCamera) {
            // Only the views change here. The RTC engine stays idle while the camera is switched
            // off.
            mCameraPlaceholder?.visibility = View.VISIBLE
            mPreviewView?.visibility = View.GONE
            return
        }
        
        if (!isGrantedCamera) {
            return
        }
        if (mRtcEngine == null) {
            return
        }
        // addView throws IllegalStateException when the surface already has a parent. Repeated
        // calls from initView, onSupportVisible and the device_tips handler are therefore
        // tolerated and still restart the preview.
        try {
            mPreviewView!!.addView(mSurfaceView)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        mRtcEngine?.setupLocalVideo(mVideoCanvas)
        mRtcEngine?.enableVideo()
        mRtcEngine?.enableLocalVideo(true)
        mRtcEngine?.startPreview()
        mPreviewing = true
        LoggerWriter.i(TAG, "开始预览")
    }

    /**
     * Undoes startPreview in reverse order: it detaches the surface, unbinds the canvas, and stops
     * and disables video. It skips everything when the camera is switched off or not permitted,
     * matching the cases where startPreview does nothing.
     */
    private fun stopPreview() {
        if (isCloseCamera) return
        if (!isGrantedCamera) return
        try {
            mPreviewView!!.removeView(mSurfaceView)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        mRtcEngine?.setupLocalVideo(null)
        mRtcEngine?.stopPreview()
        mRtcEngine?.disableVideo()
        mRtcEngine?.enableLocalVideo(false)
        LoggerWriter.i(TAG, "停止预览")
        mPreviewing = false
    }
    
    /**
     * Final teardown from onDestroy. Each step is wrapped so that errors are only logged, and
     * mRtcEngine is set to null so a later preview call returns early.
     */
    private fun releasePreview() {
        mRtcEngine?.let {
            try {
                it.setupLocalVideo(null)
                it.stopPreview()
                it.disableVideo()
                it.enableLocalVideo(false)
            } catch (e: Exception) {
                // 异常忽略不报错，确保不阻塞页面销毁
                LoggerWriter.w(TAG, "releasePreview rtc cleanup error: ${e.message}")
            }
            // RtcEngine.destroy is static and frees the engine created in initView.
            try {
                RtcEngine.destroy()
            } catch (e: Exception) {
                LoggerWriter.w(TAG, "releasePreview destroy rtc error: ${e.message}")
            }
            mRtcEngine = null
        }
    }

    /**
     * 根据开关状态更新Camera View显示
     */
    private fun updateCameraViewBySwitchStatus() {
        // Switches between the placeholder and the preview container. This runs only from
        // initData, once the bean is known.
        if (isCloseCamera) {
            // 摄像头被禁用，显示占位图
            mCameraPlaceholder?.visibility = View.VISIBLE
            mPreviewView?.visibility = View.GONE
            LoggerWriter.i(TAG, "摄像头已禁用，显示占位图")
        } else {
            // 摄像头已启用，显示预览
            mCameraPlaceholder?.visibility = View.GONE
            mPreviewView?.visibility = View.VISIBLE
            LoggerWriter.i(TAG, "摄像头已启用，显示预览")
        }
    }

    /**
     * Argument keys shared by getInstance and initData.
     */
    companion object {
        private const val DATA_COURSE_REVIEW = "DATA_COURSE_REVIEW"
        private const val DATA_LITTLE_TEACHER = "DATA_LITTLE_TEACHER"

        /**
         * Creates the fragment with both beans in its arguments. initData exits the page when the
         * course data is null.
         */
        @JvmStatic
        fun getInstance(
            item: CourseReviewData?,
            data: LittleTeacherBean?
        ): HomeworkLittleVideoRecordRtcFragment {
            val homeworkLittleVideoRecordFragment = HomeworkLittleVideoRecordRtcFragment()
            val args = Bundle()
            args.putParcelable(DATA_COURSE_REVIEW, item)
            args.putParcelable(DATA_LITTLE_TEACHER, data)
            homeworkLittleVideoRecordFragment.setArguments(args)
            return homeworkLittleVideoRecordFragment
        }
    }
}
