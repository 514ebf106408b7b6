/*
 * Runs the screen where a student records a screen video explaining a courseware page, or picks an
 * existing video, and then moves on to the submit page. initView binds the views and initData
 * reads the fragment arguments, so initView must run first. initData then plays the cloud
 * animation, starts the Laya courseware and sets up the screen-capture notification. A record
 * request checks camera and microphone permission, starts the media projection service, shows a
 * countdown and then starts the recorder. The recorder callbacks restore the UI and either
 * navigate to the submit page or show the timeout dialog. While recording, a one-second timer
 * samples the microphone volume and drives the level meter and the status background through
 * checkDeviceStatus and check.
 */
package com.fendadex.think.homework

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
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
import com.fendadex.obberen.pad.ui.view.CameraSurfaceView
import com.fendadex.obberen.pad.utils.CameraUtils
import com.fendadex.obberen.pad.utils.KlzzFileUtils
import com.fendadex.obberen.pad.utils.KlzzSpUtils
import com.fendadex.obberen.pad.utils.KlzzToastUtils
import com.fendadex.obberen.pad.utils.NotificationHelper
import com.fendadex.obberen.pad.utils.system.LayaPopAssistor
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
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
 * 小老师录制视频页
 */

@Route(path = "/homework/homeworklittlevideorecordfragment")
class HomeworkLittleVideoRecordFragment : KlzzBaseLayaFragment(), View.OnClickListener, SensorEventListener,
    RecordButton.RecordingListener {
    /**
     * Course being reviewed, taken from the "DATA_COURSE_REVIEW" argument; initData leaves the
     * page when it is null, and later code reads it with !! on that basis.
     */
    private var mCourseReviewData: CourseReviewData? = null

    /**
     * Little-teacher settings from the "DATA_LITTLE_TEACHER" argument: time and size limits and
     * voice thresholds come from it, and it receives the chosen or recorded video path before
     * being passed to the submit page.
     */
    private var mLittleTeacherBean: LittleTeacherBean? = null

    private var mCameraSurfaceView: CameraSurfaceView? = null
    /**
     * Container that getLayoutView hands to the Laya base class; it points at either the normal or
     * the full-screen holder, and coursewareScaleUp and coursewareScaleDown switch it.
     */
    private lateinit var currentLayaView: FrameLayout
    private var mLayaContentLayout: FrameLayout? = null
    private var mLittleTeacherInfoView: LittleTeacherInfoView? = null
    private var mUserName: TextView? = null
    private var mLiveId: String? = null
    private var mPreviewLayout: CardView? = null
    /**
     * Set once initCameraView has created and attached the camera surface; startPreview and
     * stopPreview do nothing to the camera until it is true.
     */
    private var mCameraRequested: Boolean = false

    /**
     * Guards startPreview against starting the camera preview twice; stopPreview clears it only
     * when it actually stops the camera.
     */
    private var mPreviewing: Boolean = false

    private var mSensorManager: SensorManager? = null
    /**
     * Last display rotation seen by onSensorChanged; the preview orientation is recomputed only
     * when the rotation differs from it.
     */
    private var mRotation = 0

    private var mLayaFullScreenContentLayout: FrameLayout? = null

    private var cheeringIpViewCat: CheeringIpView? = null
    private var cheeringIpViewTiger: CheeringIpView? = null
    private var cheeringIpViewBear: CheeringIpView? = null
    private var cheeringIpViewDeer: CheeringIpView? = null

    private var cheeringIpViewCatGift: ImageView? = null
    private var cheeringIpViewTigerGift: ImageView? = null
    private var cheeringIpViewBearGift: ImageView? = null
    private var cheeringIpViewDeerGift: ImageView? = null


    private var mPreschoolLayout: View? = null
    private var recordButton: RecordButton? = null
    private var recordStatusView: View? = null
    private var volumeLevelView: VolumeLevelView? = null
    private var uploadVideoView: Button? = null
    private var guideView: View? = null

    /**
     * Becomes true on the first accepted record request; after that, a request that the debounce
     * helper rejects is ignored.
     */
    private var requestRecord = false

    /**
     * Subscription of the one-second volume timer; the recorder success and failure callbacks
     * dispose it, and AutoDispose also ends it at ON_DESTROY.
     */
    private var volumeObserver: Disposable? = null

    /**
     * Set by onTimeout and cleared by onRequestStop, so the recorder's onSuccess knows whether to
     * show the timeout dialog or go straight to the submit page.
     */
    private var isTimeout: Boolean = false

    /**
     * Ensures registerRxBus subscribes to "device_tips" only once, however often permission
     * dialogs are shown.
     */
    private var isSubscribe = false

    /**
     * Stays true until the first initLaya, so onSupportVisible does not start Laya again before
     * initData has done so.
     */
    private var mFirstInit = true

    /**
     * Counts the seconds spent inside the current volume-check window; check evaluates when it
     * reaches VOICE_CHECK_TIME.
     */
    private var voiceCheckingTime = 0

    /**
     * Volume thresholds for the quiet and low-voice hints; initData replaces them with the bean's
     * speakLittleTeacher and speakLoudLittleTeacher values, keeping 30 and 50 when the bean is
     * null.
     */
    private var nonVoice = 30
    private var lowVoice = 50
    private var VOICE_CHECK_INTERVAL = 30 //30秒
    private var VOICE_CHECK_TIME = 10//检测10s

    /**
     * Starts equal to VOICE_CHECK_INTERVAL, so the first timer tick goes straight into a check
     * window instead of waiting out the interval.
     */
    private var lastVoiceCheckTime = VOICE_CHECK_INTERVAL
    /**
     * Loudest sample since the last evaluation; it keeps growing during the waiting interval too
     * and is reset only after check evaluates.
     */
    private var maxVolume = 0.0

    /**
     * Drives the cheering animation; its click callback chooses which cheering view is active, and
     * it is started after the countdown and stopped when recording ends.
     */
    private var ipAnimUtils: HomeworkAnimUtils? = null

    /**
     * Called once per timer tick while lastVoiceCheckTime sits at VOICE_CHECK_INTERVAL. It counts
     * ticks up to VOICE_CHECK_TIME and, on the tick after reaching it, judges maxVolume and ends
     * the window.
     */
    private fun check() {
        if (voiceCheckingTime == VOICE_CHECK_TIME) {
            //检测10秒则重归零
            voiceCheckingTime = 0
            // Zeroing lastVoiceCheckTime sends the following ticks back to the interval branch of
            // checkDeviceStatus. The +1 below means the next window starts at 1, so later windows
            // take 10 ticks instead of the first one's 11.
            lastVoiceCheckTime = 0
            voiceCheckingTime += 1
            // Below both thresholds shows the quiet hint. Otherwise, below lowVoice shows the
            // low-voice hint. With the defaults 30 and 50, a max of 20 is quiet, 40 is low and 60
            // leaves the background unchanged.
            if (nonVoice > maxVolume && lowVoice > maxVolume) {
                LoggerWriter.i("有点安静呢，要说话讲解哦~")
                recordStatusView?.setBackgroundResource(R.drawable.bg_little_teacher_status_non_voice)
            } else if (maxVolume < lowVoice) {
                LoggerWriter.i("声音有点小，大声点试试吧~")
                recordStatusView?.setBackgroundResource(R.drawable.bg_little_teacher_status_low_voice)
            }
            LoggerWriter.i("完成音量检测")
            // Clears the peak so the next evaluation only reflects samples taken after this one.
            maxVolume = 0.0
        } else {
            voiceCheckingTime += 1
        }
    }

    /**
     * Receives one volume sample per second from updateVolumeLevelView; timing is the timer's tick
     * count. Example with defaults: ticks 1 to 11 run check and the 11th evaluates; ticks 12 to 41
     * count lastVoiceCheckTime from 1 to 30; ticks 42 to 51 run check again, and tick 51
     * evaluates. The cycle then repeats every 40 ticks.
     */
    private fun checkDeviceStatus(timing: Long, currentVolume: Double) {
        LoggerWriter.d("当前音量：$currentVolume" + "最大音量：$maxVolume")
        maxVolume = maxVolume.coerceAtLeast(currentVolume)
        if (lastVoiceCheckTime == VOICE_CHECK_INTERVAL) {
            //时间到了检测阶段
            check()
        } else {
            lastVoiceCheckTime += 1
            when (lastVoiceCheckTime) {
                // Three seconds after an evaluation the status returns to "talking", so a quiet or
                // low-voice hint stays visible for about three seconds.
                3 -> { //计时第三秒恢复讲话状态
                    recordStatusView?.setBackgroundResource(R.drawable.bg_little_teacher_status_talking)
                }
            }
        }
    }


    /**
     * Shared by onRequestStart and onRequestStop, so rapid start and stop taps pass through the
     * same gate.
     */
    private val mDebouncingHelper = DebouncingHelper(1500)

    companion object {
        private const val TAG = "HomeworkLittleVideoRecordFragment"

        // Builds the fragment with both beans in its arguments; the keys must match the ones
        // initData reads.
        @JvmStatic
        fun getInstance(
            item: CourseReviewData?,
            data: LittleTeacherBean?
        ): HomeworkLittleVideoRecordFragment {
            val fragment = HomeworkLittleVideoRecordFragment()
            val bundle = Bundle()
            bundle.putParcelable("DATA_COURSE_REVIEW", item)
            bundle.putParcelable("DATA_LITTLE_TEACHER", data)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutGameUrl(): String {
        // Points the Laya engine at the common course bundle's local index.js, with the course
        // source id as a query parameter; it needs mCourseReviewData, so it is only valid after
        // initData has accepted the arguments.
        return "file://" + KlzzFileUtils.getCommonCoursePath() + File.separator + "index.js?course=" + mCourseReviewData!!.courceSourceId + "&loadResMode=1"
    }

    override fun getLayoutView(): FrameLayout {
        // Returns whichever holder is current, so the Laya view is laid out in the normal or
        // full-screen container depending on the last scale toggle.
        return currentLayaView
    }

    override fun getLayoutId(): Int {
        // Tablets and phones use different layouts; both must contain every view id that initView
        // looks up.
        return if (AndroidUtils.checkIsTable()) R.layout.fragment_homework_little_video_record
        else R.layout.fragment_homework_little_video_record_phone
    }

    override fun getLayaStyle(): ILayaVase.LayaViewStyle {
        return ILayaVase.LayaViewStyle.LayaViewStyleBuilder()
            .setRadius(SizeUtils.dp2px(5f))
            .build()
    }

    override fun getOnCourseCallNativeListener(): OnCourseCallNativeListener {
        return object : OnCourseCallNativeListener() {}
    }

    override fun initData() {
        if (arguments == null) {
            ToastUtils.showShort("数据异常")
            return
        }
        // Relies on initView having found centerContentViewHolder; currentLayaView is lateinit and
        // has no other value before this assignment.
        currentLayaView = mLayaContentLayout!!

        mCourseReviewData =
            arguments?.getParcelable<CourseReviewData>("DATA_COURSE_REVIEW")
        mLittleTeacherBean =
            arguments?.getParcelable<LittleTeacherBean>("DATA_LITTLE_TEACHER")

        if (mCourseReviewData == null) {
            KlzzToastUtils.showErrorMsg("数据加载异常")
            LoggerWriter.e("小老师录制页，因mItem为Null退出界面！")
            callExitPage()
            return
        }
        // Thresholds are read before the cloud animation, so they are in place before any
        // recording can start.
        nonVoice = mLittleTeacherBean?.speakLittleTeacher ?: 30
        lowVoice = mLittleTeacherBean?.speakLoudLittleTeacher ?: 50

        if (AppConfigManager.getLittleTeacherAnimGuideSwitch()) {
            guideView?.visibility = View.VISIBLE
        } else {
            guideView?.visibility = View.INVISIBLE
        }

        LoggerWriter.i("小老师录制页，mItem is $mCourseReviewData")
        // Laya loading is deferred until the entry cloud animation calls back, after the user info
        // and camera view are set up.
        enterCloudAnim {
            disperseCloudAnim()
            mLiveId = mCourseReviewData!!.courseId
            //获取用户信息
            val myInfoBean = RouterQuickAccess.loginService().info.value as MyInfoBean?
            if (myInfoBean != null) {
                updateUserInfoView(myInfoBean)
            }

            LoggerWriter.d("homework", "---liveId---$mLiveId")
            // Starts Laya directly only from the released state; any other state is released first
            // and initLaya runs afterwards.
            if (layaState == LayaState.STATE_RELEASED) {
                initLaya()
            } else {
                LoggerWriter.e(
                    TAG, "laya 状态异常 重新release 后加载"
                )
                LayaPopAssistor.releaseLayaThen(this) {
                    initLaya()
                }
            }
            LoggerWriter.i(TAG, "initLaya 后" + layaState)
        }
        // Installs the notification builder before any record request can start the projection
        // service.
        getScreenRecordInstance()
        if (null != mLittleTeacherBean && mLittleTeacherBean!!.littleTeacherVideoTimeLongLimit > 0) {
            // The limit is in minutes and is converted to milliseconds, so 3 gives 180000. A limit
            // of 0 or less leaves the button's own default.
            recordButton?.setLimitTime(mLittleTeacherBean!!.littleTeacherVideoTimeLongLimit * 60 * 1000)
        }
    }

    override fun initLauncherProvider(): BaseLayaLaunchProvider = object :
        BaseLayaLaunchProvider(
            LauncherEnum.LITTLE_TEACHER_REVIEW
        ) {
        // Tells the courseware where to open. For the current question, a level such as "3_7"
        // gives {"extend":{"startPageIdx":["3","7"]}}. An empty question list gives
        // {"extend":{"toLastPage":1}}, and a missing course or question list gives an empty
        // object.
        override fun getLaunchData(): JsonObject {
            val launchData = JsonObject()
            if (mCourseReviewData != null) {
                if (mCourseReviewData?.questionListBean != null) {
                    if (mCourseReviewData?.questionListBean!!.list.size > 0) {
                        val level: String =
                            mCourseReviewData?.questionListBean!!.list[mCourseReviewData!!.currentQuestionIndex].level
                        // Only the first two underscore-separated parts are used, so the level is
                        // expected to contain at least one underscore, and currentQuestionIndex
                        // must be inside the list.
                        val split = level.split("_").toTypedArray()
                        val array = JsonArray()
                        array.add(split[0])
                        array.add(split[1])
                        launchData.add("startPageIdx", array)
                    } else {
                        launchData.addProperty("toLastPage", 1)
                    }
                    val extend = JsonObject()
                    extend.add("extend", launchData)
                    return extend
                }
            }
            return launchData
        }

        // Falls back to course type 1 and logs an error when no course data has been loaded.
        override fun getCourseType(): Int = if (mCourseReviewData != null) {
            mCourseReviewData!!.courseType
        } else {
            KlzzLogWriter.e("course type null")
            1
        }
    }

    override fun initLaya() {
        LoggerWriter.i(
            TAG, "initLaya 前 " + layaState + " laya 可用："
                    + isLayaEnable
        )
        super.initLaya()
        // After the first start, onSupportVisible is allowed to call initLaya again when Laya has
        // become unusable.
        mFirstInit = false
        LoggerWriter.i(
            TAG, "initLaya 后 " + layaState + " laya 可用："
                    + isLayaEnable
        )
    }

    override fun initView() {
        mLayaContentLayout = findViewById<FrameLayout>(R.id.centerContentViewHolder)
        mLayaFullScreenContentLayout = findViewById<FrameLayout>(R.id.layaFullScreenContentViewHolder)

        mPreschoolLayout = findViewById<View>(R.id.cv_little_teacher_preschool_content)
        findViewById<View>(R.id.iv_back_home_work).setOnClickListener(this)
        // The record button gets both a click listener, used only for click tracking because
        // onClick has no branch for it, and the RecordingListener that delivers onRequestStart,
        // onRequestStop and onTimeout.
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
        mLittleTeacherInfoView =
            findViewById<LittleTeacherInfoView>(R.id.littleTeacherInfoPreschool)

        cheeringIpViewCatGift =
            findViewById<ImageView>(R.id.cheeringIpViewCatGift)
        cheeringIpViewTigerGift =
            findViewById<ImageView>(R.id.cheeringIpViewTigerGift)
        cheeringIpViewBearGift =
            findViewById<ImageView>(R.id.cheeringIpViewBearGift)
        cheeringIpViewDeerGift =
            findViewById<ImageView>(R.id.cheeringIpViewDeerGift)

        cheeringIpViewCat =
            findViewById<CheeringIpView>(R.id.cheeringIpViewCat)
        cheeringIpViewTiger =
            findViewById<CheeringIpView>(R.id.cheeringIpViewTiger)
        cheeringIpViewBear =
            findViewById<CheeringIpView>(R.id.cheeringIpViewBear)
        cheeringIpViewDeer =
            findViewById<CheeringIpView>(R.id.cheeringIpViewDeer)

        mPreviewLayout = findViewById<CardView>(R.id.layout_preview)

        // When one gift view is clicked, its matching cheering view is set to cheering and the
        // other three are cleared, so at most one cheers at a time.
        ipAnimUtils = HomeworkAnimUtils {clickedView ->
            when (clickedView) {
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

        // Supplies the four gift views the animation helper works on, in the same order as the
        // branches above.
        ipAnimUtils?.setViewsInterface {
            arrayOf(cheeringIpViewCatGift, cheeringIpViewTigerGift, cheeringIpViewBearGift, cheeringIpViewDeerGift)
        }

        // Every permission check goes through this instance; until initView has run,
        // isGrantedCamera and isGrantedRecord return false.
        rxPermissions = RxPermissions(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LoggerWriter.i("onActivityResult : createVirtualDisplay，android15创建区别")
        // Hands the screen-capture permission result to the virtual display helper. The empty
        // lambda given to showFailDialog stops its button from opening the video picker.
        VirtualDisplayManager.safeCreateVirtualDisplay(requestCode, resultCode, data, {
            LoggerWriter.i("Virtual display created successfully")
        }) { errorMessage: String ->
            LoggerWriter.e("Failed to create virtual display: $errorMessage")
            showFailDialog(errorMessage, "确定") {}
        }
    }

    @RequiresApi(api = 21)
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back_home_work -> {
                SensorsDataNewEvent.with("lt_recordback").send()
                finish()
            }
            R.id.btn_upload_video -> {
                selectVideoToUpload()
            }
            R.id.btn_guide -> {
                SensorsDataNewEvent.with("lt_recordguidence").send()
                addMask(LittleTeacherRecordMask(0))
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onRequestStart() {
        //防抖
        if (!mDebouncingHelper.canIGoOn() && requestRecord) {
            LoggerWriter.i(TAG, "requestRecord 已在录制状态")
            return
        }
        requestRecord = true
        // The analytics call dereferences both mCourseReviewData and mLittleTeacherBean with !!,
        // so both must be loaded before recording can be requested.
        SensorsDataNewEvent.with("lt_recordstart")
            .putContent("courseCategory", mCourseReviewData!!.courseCategory)
            .putContent("courseName", mCourseReviewData!!.courseCategory)
            .putContent("courseStep", mCourseReviewData!!.courseStep)
            .putContent("courseID", mCourseReviewData!!.courseId)
            .putContent("subject", mLittleTeacherBean!!.subjectName)
            .putContent("signInStatus", if (mCourseReviewData!!.checkStatus == 0) "否" else "是")
            .send()
        // When a permission dialog is shown, recording is left to the "device_tips" bus event
        // instead of starting now.
        if (showPermissionDialog()) {
            registerRxBus()
            return
        }
        LoggerWriter.i("开始录屏")
        //真正开始
        startRecord()
    }

    override fun onTimeout() {
        // Must be set before stopping, because the stop ends in the recorder's onSuccess, which
        // reads it to choose the timeout dialog.
        isTimeout = true
        doMediaRecorderStop()
        recordButton?.stop()
        ipAnimUtils?.stopAnim()
    }

    override fun onRequestStop() {
        LoggerWriter.i(TAG, "onRequestStop")
        //防抖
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

    private fun getScreenRecordInstance() {
        // The projection service uses this builder for its ongoing notification, with the same
        // text as both ticker and content.
        MediaProjectionHelper.getInstance().setNotificationEngine {
            val string = getString(R.string.mediaprojection_service_start)
            NotificationHelper.getInstance().createSystem().setOngoing(true)
                .setTicker(string).setContentText(string)
                .setDefaults(-1).build()
        }
    }

    private fun doMediaProjectionStart() {
        // The fragment is passed as well as the activity. Once capture is granted, onSuccess shows
        // the countdown mask, and only when it finishes do the animation and the recorder start. A
        // failure just stops the service again.
        MediaProjectionHelper.getInstance().startService(bindingActivity, object :
            MediaProjectionCallback() {
            override fun onSuccess() {
                super.onSuccess()
                LoggerWriter.i("MediaProjectionCallback onSuccess")
                addMask(CountDownMask {
                    //开始
                    LoggerWriter.i("录制倒数完毕")
                    ipAnimUtils?.startAnim(scopeProvider)
                    doMediaRecorderStart()
                })
            }

            override fun onFail() {
                super.onFail()
                LoggerWriter.i("MediaProjectionCallback onFail")
                doServiceStop()
            }
        }, this)
    }

    private fun doMediaRecorderStart() {
        // Each recording gets a new "xls_" file named after the current time in milliseconds in
        // the little-teacher directory.
        var path =
            KlzzFileUtils.getLittleTeacherPath() + File.separator + "xls_" + System.currentTimeMillis() + ".mp4"
        LoggerWriter.i("开始屏幕录制")
        MediaProjectionHelper.getInstance().startMediaRecorder(path, object : MediaRecorderCallback() {
            /**
             * 开始录制失败或者停止失败都会走这里
             */
            override fun onFail(msg: String) {
                super.onFail(msg)
                doServiceStop()
                // A failure reported as "stop failed" skips the error dialog; every failure still
                // disposes the volume timer, re-enables upload and resets the button, animation
                // and status.
                if (!"stop failed".contentEquals(msg)) {
                    var confirm = getString(R.string.common_confirm)
                    showFailDialog(getString(R.string.creation_not_screen_recording), confirm)
                }
                if (null != volumeObserver && !volumeObserver!!.isDisposed) {
                    volumeObserver!!.dispose()
                }
                uploadVideoView?.isEnabled = true
                recordButton?.stop()
                ipAnimUtils?.stopAnim()
                recordStatusView?.setBackgroundResource(R.drawable.bg_little_teacher_status_prepared)
                doServiceStop()
            }

            override fun onStart() {
                super.onStart()
                LoggerWriter.i(TAG, "录屏开始")
                // Upload stays disabled while the recorder runs, and the volume timer starts only
                // once recording has really begun.
                uploadVideoView?.isEnabled = false
                recordStatusView?.setBackgroundResource(R.drawable.bg_little_teacher_status_talking)
                recordButton?.start()
                updateVolumeLevelView()
            }

            override fun onSuccess(file: File) {
                super.onSuccess(file)
                if (file.exists()) {
                    LoggerWriter.i(
                        TAG,
                        "保存文件成功:" + file.absolutePath + " 文件大小：" + file.length()
                    )
                } else {
                    LoggerWriter.i(TAG, "保存文件成功:文件不存在")
                }
                recordStatusView?.setBackgroundResource(R.drawable.bg_little_teacher_status_prepared)
                recordButton?.stop()

                // The local file path becomes the video to submit; the thumbnail is cleared
                // because a recorded file has none, unlike a picked video.
                mLittleTeacherBean?.videoUrl = file.absolutePath
                mLittleTeacherBean?.videoImgUrl = ""

                // A recording ended by the time limit first shows the timeout dialog, whose OK
                // button navigates. A manual stop navigates at once.
                if (isTimeout) {
                    showTimeoutDialog(mLittleTeacherBean)
                } else {
                    KlzzNavigator.getInstance<KlzzNavigator>(this@HomeworkLittleVideoRecordFragment)
                        .toHomeworkLittleVideoSubmit(mLittleTeacherBean, mCourseReviewData)
                }
                LoggerWriter.i(TAG, "录屏结束")
                if (null != volumeObserver && !volumeObserver!!.isDisposed) {
                    volumeObserver!!.dispose()
                }
                uploadVideoView?.isEnabled = true
                doServiceStop()
            }
        })
    }

    private fun doMediaRecorderStop(): Boolean {
        // Returns whether a stop was actually issued; onRequestStop uses it to decide whether to
        // reset the UI.
        if (MediaProjectionHelper.getInstance().isMediaRecording) {
            MediaProjectionHelper.getInstance().stopMediaRecorder()
            return true
        }
        return false
    }

    private fun doServiceStop() {
        MediaProjectionHelper.getInstance().stopService(bindingActivity)
    }

    private fun coursewareScaleUp() {
        // Moves the Laya content to the full-screen holder and hides the camera surface; the mask
        // installed below switches back when tapped.
        currentLayaView = mLayaFullScreenContentLayout!!
        mLayaFullScreenContentLayout?.visibility = View.VISIBLE
        mCameraSurfaceView?.visibility = View.INVISIBLE

        // Posting waits until the full-screen holder has been laid out after becoming visible, so
        // the shadow position is computed from its real size.
        mLayaFullScreenContentLayout?.post {
            refreshLayaShadowLocation()
        }

        val layoutId = R.layout.layout_courseware_scale_down
        addMask(CoursewareScaleMask(bindingActivity, layoutId) {
            coursewareScaleDown()
        })
    }

    private fun coursewareScaleDown() {
        // Inverse of coursewareScaleUp. Each method installs a mask whose callback calls the
        // other, so taps alternate between the two sizes.
        currentLayaView = mLayaContentLayout!!
        mLayaFullScreenContentLayout?.visibility = View.INVISIBLE
        mCameraSurfaceView?.visibility = View.VISIBLE

        val layoutId = if(DeviceUtils.isTablet()) R.layout.layout_courseware_scale_up_musk
            else R.layout.layout_courseware_scale_up_musk_phone
        addMask(CoursewareScaleMask(bindingActivity, layoutId) {
            coursewareScaleUp()
        })

        refreshLayaShadowLocation()
    }

    override fun onResume() {
        super.onResume()
        SensorsDataNewEvent.beginTime("lt_recordstaytime")
    }

    override fun onPause() {
        super.onPause()
        SensorsDataNewEvent.endTime("lt_recordstaytime", "stayTime")
        // The camera preview and accelerometer listener stop whenever the page pauses;
        // onSupportVisible starts them again.
        stopPreview()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the projection service, releases the button and drops every RxBus subscription
        // this fragment holds, including "device_tips".
        doServiceStop()
        recordButton?.recycle()
        RxBus.getDefault().unregister(this)
    }

    private fun updateUserInfoView(myInfoBean: MyInfoBean) {
        LoggerWriter.i(TAG, "updateUserInfoView")

        val name = myInfoBean.name
        mLittleTeacherInfoView?.setUserName(name)

        //设置用户
        mUserName?.text = name

        // The camera surface is created here only if permission was already granted; otherwise it
        // is created in the "device_tips" handler.
        if (isGrantedCamera()) {
            initCameraView()
        }

        // The upload count is shown as the little-teacher level, and the bean is dereferenced with
        // !!.
        val uploadCount = mLittleTeacherBean!!.uploadCount
        //上传次数，lv代表第几级小老师
        mLittleTeacherInfoView?.setLevel(uploadCount)

        //完成首次录制提示
        var showLittleTeacherRecordGuide = AppConfigManager.getLittleTeacherAnimGuideSwitch()
        // The record guide mask appears automatically only while the remote guide switch is on and
        // this user has not been marked as guided.
        if (!KlzzSpUtils.isGuideLittleTeacherRecord(RouterQuickAccess.loginService().uid)
            && showLittleTeacherRecordGuide
        ) {
            addMask(LittleTeacherRecordMask(0))
        }
    }

    private fun initCameraView() {
        // Creates and attaches the preview surface without starting it; startPreview starts the
        // camera later.
        mCameraRequested = true
        CameraUtils.calculateCameraPreviewOrientation(bindingActivity)
        mCameraSurfaceView = CameraSurfaceView(context)
        mPreviewLayout?.addView(mCameraSurfaceView)
    }

    private fun isGrantedCamera(): Boolean {
        return rxPermissions?.isGranted("android.permission.CAMERA") ?: false
    }

    private fun isGrantedRecord(): Boolean {
        return rxPermissions?.isGranted("android.permission.RECORD_AUDIO") ?: false
    }

    /**
     * 缺少权限时弹出权限对话框，返回是否已弹出
     */
    private fun showPermissionDialog(): Boolean {
        // Checks run in order: both permissions missing shows the combined camera and
        // screen-recording dialog, then camera alone, then microphone alone. True means a dialog
        // was shown.
        if (!isGrantedRecord() && !isGrantedCamera()) {
            (ARouter.getInstance().build("/mainpage/deviceimpl").navigation() as RouterService.IDevice)
                .getPermissionDialog(
                    childFragmentManager, bindingActivity, "camera_record_screen",
                    getString(R.string.creation_camera_record_screen)
                ).show()
            return true
        }
        if (!isGrantedCamera()) {
            (ARouter.getInstance().build("/mainpage/deviceimpl").navigation() as RouterService.IDevice)
                .getPermissionDialog(
                    childFragmentManager, bindingActivity, "camera",
                    getString(R.string.creation_camera)
                ).show()
            return true
        }
        if (!isGrantedRecord()) {
            (ARouter.getInstance().build("/mainpage/deviceimpl").navigation() as RouterService.IDevice)
                .getPermissionDialog(
                    childFragmentManager, bindingActivity, "record",
                    getString(R.string.creation_record)
                ).show()
            return true
        }
        return false
    }

    private fun registerRxBus() {
        // The handler stays registered for the page's lifetime, so each later "device_tips" event
        // re-checks both permissions and tries to start recording.
        if (!isSubscribe) {
            RxBus.getDefault().subscribe(this, "device_tips", object : RxBus.Callback<String?>() {
                override fun onEvent(msg: String?) {
                    if (isGrantedCamera() && isGrantedRecord()) {
                        // When permission arrived after updateUserInfoView, the camera surface has
                        // to be built and previewed here before recording.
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

    private fun selectVideoToUpload() {
        LoggerWriter.i(TAG, "selectVideoToUpload")
        SensorsDataNewEvent.with("lt_recordupload")
            .putContent("courseCategory", mCourseReviewData!!.courseCategory)
            .putContent("courseName", mCourseReviewData!!.courseCategory)
            .putContent("courseStep", mCourseReviewData!!.courseStep)
            .putContent("courseID", mCourseReviewData!!.courseId)
            .putContent("subject", mLittleTeacherBean!!.subjectName)
            .putContent("signInStatus", if (mCourseReviewData!!.checkStatus == 0) "否" else "是")
            .send()

        // Opens the gallery for a single video without the camera entry, three items per row, with
        // the result going to mOnResultCallbackListener.
        val pictureSelector = PictureSelector.create(bindingActivity)
            .openGallery(SelectMimeType.ofVideo()) // 仅视频
            .setImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
            .setSandboxFileEngine(ImageUriToFileTransformEngine())
            .isDisplayCamera(false) // 是否显示拍照按钮
            .setImageSpanCount(3)// 每行显示个数
            .setSelectionMode(1) // 单选
            .setMaxVideoSelectNum(1) // 视频最大选择数量
            .setMinVideoSelectNum(1) // 视频最小选择数量

        // Maximum recording length in seconds is the limit in minutes times 60, plus 1. A limit of
        // 3 gives 181; no positive limit gives 301.
        val videoTimeLimit =
            if (null != mLittleTeacherBean && mLittleTeacherBean!!.littleTeacherVideoTimeLongLimit > 0) {
                val time = mLittleTeacherBean!!.littleTeacherVideoTimeLongLimit * 60 + 1
                time
            } else {
                5 * 60 + 1L
            }
        pictureSelector.setRecordVideoMaxSecond(videoTimeLimit.toInt())
            .forResult(mOnResultCallbackListener)
    }

    private var mOnResultCallbackListener: OnResultCallbackListener<LocalMedia> =
        object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                // The result is handled 500 after the callback through the UI thread helper, not
                // directly inside the picker callback.
                ViewUtils.runOnUiThreadDelayed({
                    // An empty list shows a retry toast and stops.
                    if (result?.isEmpty() == true) {
                        ToastUtils.showLong("选择视频出错了，请重试！")
                        return@runOnUiThreadDelayed
                    }

                    //目前只能单选视频
                    val media: LocalMedia = result!![0]
                    LoggerWriter.d("uploadFile", "---$media")
                    //1.检测视频时长是否大于 5min
                    var timeLimit = 1000L * 60 * 5
                    val bean = mLittleTeacherBean
                    if (bean != null && bean.littleTeacherVideoTimeLongLimit > 0) {
                        timeLimit = bean.littleTeacherVideoTimeLongLimit * 60 * 1000
                    }
                    if (media.duration > timeLimit) {
                        val time = timeLimit / 1000 / 60
                        LoggerWriter.e("uploadFile", "选择视频时长大于${time}分钟")
                        showFailDialog("请上传${time}分钟内的视频！")
                        return@runOnUiThreadDelayed
                    }

                    // The size limit comes from the bean in megabytes and is turned into bytes, so
                    // 500 gives 524288000. Here the bean is dereferenced with !!.
                    if (media.size > bean!!.littleTeacherPcSizeLimit.toLong() * 1024 * 1024) {
                        KlzzLogWriter.e("uploadFile", "选择视频大小大于500 MB")
                        showFailDialog("请上传500 MB 大小以内的视频！")
                        return@runOnUiThreadDelayed
                    }

                    // A cropped video uses its cut path. Otherwise availablePath is tried, falling
                    // back to the raw path if it throws FileNotFoundException.
                    var path: String =
                        if (media.isCut) media.cutPath else try {
                            media.availablePath
                        } catch (e: FileNotFoundException) {
                            media.path
                        }

                    mLittleTeacherBean?.videoUrl = path
                    mLittleTeacherBean?.videoImgUrl = media.videoThumbnailPath
                    // The camera preview is stopped before leaving for the submit page, the same
                    // as on the timeout-dialog path.
                    stopPreview()
                    KlzzNavigator.getInstance<KlzzNavigator>(this@HomeworkLittleVideoRecordFragment)
                        .toHomeworkLittleVideoSubmit(mLittleTeacherBean, mCourseReviewData)
                }, 500)
            }

            override fun onCancel() {}
        }


     private var rxPermissions: RxPermissions? = null



    private fun startRecord() {
        // Recording always begins with the projection service; the recorder itself starts only
        // after the countdown in doMediaProjectionStart.
        doMediaProjectionStart()
    }

    private fun startPreview() {
        // Returns without doing anything until the camera surface exists and permission is
        // granted, and also while a preview is already running.
        if (!mCameraRequested || !isGrantedCamera() || mPreviewing) {
            return
        }
        CameraUtils.calculateCameraPreviewOrientation(bindingActivity)
        // The accelerometer listener only serves as a regular trigger for onSensorChanged to poll
        // the display rotation.
        mSensorManager = bindingActivity.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        if (mSensorManager != null) {
            mSensorManager!!.registerListener(
                this, mSensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL
            )
        }
        CameraUtils.startPreview()
        mPreviewing = true
        LoggerWriter.i(TAG, "开始预览")
    }

    private fun stopPreview() {

        // The camera is stopped only if it could have been started. The sensor listener is removed
        // whenever a manager was obtained.
        if (mCameraRequested && isGrantedCamera()) {
            CameraUtils.stopPreview()
            mPreviewing = false
        }
        if (mSensorManager != null) {
            mSensorManager!!.unregisterListener(this)
        }
        LoggerWriter.i(TAG, "停止预览")
    }

    override fun onSensorChanged(event: SensorEvent) {
        // The sensor values are ignored. Each event reads the display rotation and recomputes the
        // preview orientation only when it has changed since the last event.
        val windowManager = bindingActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val rotation = windowManager.defaultDisplay.rotation
        if (mRotation != rotation) {
            mRotation = rotation
            CameraUtils.calculateCameraPreviewOrientation(bindingActivity)
            CameraUtils.setPreviewOrientation()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    /**
     * Replaces the handler for later picker results; it takes effect on the next
     * selectVideoToUpload call.
     */
    protected fun setMOnResultCallbackListener(onResultCallbackListener: OnResultCallbackListener<LocalMedia>) {
        this.mOnResultCallbackListener = onResultCallbackListener
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Each time this fragment becomes the top one, it installs the courseware scale-up mask
        // again.
        if (topFragment == this) {
            val layoutId = if(DeviceUtils.isTablet()) R.layout.layout_courseware_scale_up_musk
                else R.layout.layout_courseware_scale_up_musk_phone
            addMask(CoursewareScaleMask(bindingActivity, layoutId) {
                coursewareScaleUp()
            })
        }
        // Laya is restarted only after initData's first start, and only when it is no longer
        // usable and course data exists.
        if (topFragment == this && !isLayaEnable) {
            if (null != mCourseReviewData) {
                if (!mFirstInit) {
                    LoggerWriter.i(TAG, "重新initLaya")
                    initLaya()
                }
            }
        }
        // Restarts the camera preview that onPause stopped; startPreview's guards make this a
        // no-op when no camera surface or permission is available.
        if (topFragment == this) {
            LoggerWriter.i(TAG, "重新 开始摄像头预览")
            startPreview()
        }
        LoggerWriter.i(TAG, "摄像头是否正在预览" + mCameraSurfaceView?.isPreviewing)
    }

    private fun showFailDialog(
        failedTips: String,
        reUploadText: String = "重新上传",
        onReUpload: (() -> Unit)? = null,
    ) {
        // The dialog uses childFragmentManager, so nothing is shown once the fragment is detached;
        // a failure after leaving the page is only logged.
        if (!isAdded) {
            //fragment未添加
            LoggerWriter.i("fragment 未被添加，取消显示对话框")
            return
        }
        val uploadFileDialog = UploadFileDialog(childFragmentManager)
        uploadFileDialog.setFailText(failedTips)
        uploadFileDialog.setUploadButton(reUploadText)
        uploadFileDialog.setOnButtonClickListener(object : UploadFileDialog.OnButtonClickListener {
            override fun onClose() {}
            // Without a caller action, the dialog's button reopens the video picker, matching the
            // default "重新上传" label.
            override fun onReUpload() {
                if (null != onReUpload) {
                    onReUpload()
                } else {
                    selectVideoToUpload()
                }
            }
        })
        uploadFileDialog.show()
        LoggerWriter.i("显示异常弹窗$failedTips")
    }

    private fun showTimeoutDialog(item: LittleTeacherBean?) {
        if (!isAdded) {
            //fragment未添加
            LoggerWriter.i("fragment 未被添加，取消显示对话框")
            return
        }

        // The dialog shows the bean's time limit in minutes, or 5 when no bean is given.
        val recordScreenTimeoutDialog = RecordScreenTimeoutDialog(childFragmentManager,
            item?.littleTeacherVideoTimeLongLimit ?: 5)
        recordScreenTimeoutDialog.setOnButtonClickListener(object :
            RecordScreenTimeoutDialog.OnButtonClickListener {
            override fun onClose() {}
            // Confirming continues to the submit page with the recorded video already stored in
            // the bean.
            override fun onOK() {
                stopPreview()
                KlzzNavigator.getInstance<KlzzNavigator>(this@HomeworkLittleVideoRecordFragment)
                    .toHomeworkLittleVideoSubmit(item, mCourseReviewData)
            }
        })
        recordScreenTimeoutDialog.show()
    }

    private fun updateVolumeLevelView() {
        // Emits once per second, with the count starting at 0, and delivers on the main thread so
        // the views can be updated directly.
        volumeObserver = Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)
                )
            )
            .subscribe(
                { value ->
                    val volume = MediaProjectionHelper.getInstance().volume
                    // Each tick reads the current microphone volume once and uses that same value
                    // for the status check and the level meter.
                    checkDeviceStatus(value, volume)
                    volumeLevelView?.updateLevel(volume)
                }
            ) { throwable -> throwable.printStackTrace() }
    }

}
