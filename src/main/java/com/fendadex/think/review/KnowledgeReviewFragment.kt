/*
 * Shows one knowledge-review courseware inside a Laya container, using either a Laya prototype
 * resource or a PPT web view, and pages through the "page_step" entries of the pocket's
 * relationLevel list. initData reads the Parcelable arguments and picks the starting resource
 * inside the cloud-animation callback, which also starts Laya. Laya then calls back through the
 * cached OnCourseCallNativeListener: finishLoading sends switchTab for the chosen resource,
 * switchTab shows video, audio, picture or PPT, and the first updateLessonStatus jumps to the
 * first entry. Previous and next clicks go through flipPage to the Laya or PPT variant, which move
 * mPosition (1-based into relationLevel) and, for PPT, mCurrentPageSteps and
 * mCurrentPageTotalSteps. toggleButtonStatus recomputes the buttons from that state and raises
 * isUploadFinishedStatus, which onCanExit later uses to submit the collection before exiting.
 */
package com.fendadex.think.review

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.hjq.toast.ToastUtils
import com.fendadex.common.log.LoggerWriter
import com.fendadex.common.rx.RxSchedulers
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.obberen.pad.arouter.RouterQuickAccess
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment
import com.fendadex.obberen.pad.bean.CourseMainBean
import com.fendadex.obberen.pad.bean.H5Message
import com.fendadex.obberen.pad.bean.RspJudgeBeforeNextCourse
import com.fendadex.obberen.pad.bean.course.ResourceTabInfo
import com.fendadex.obberen.pad.common.event.MTAEvent
import com.fendadex.obberen.pad.common.event.SensorsDataEvent
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider
import com.fendadex.obberen.pad.enums.LauncherEnum
import com.fendadex.obberen.pad.function.log.KlzzLogWriter
import com.fendadex.obberen.pad.http.ApiService
import com.fendadex.obberen.pad.pagebean.KnowledgePageData
import com.fendadex.obberen.pad.ui.activity.live.LiveClassStateInstance
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener
import com.fendadex.obberen.pad.ui.mask.overcourse.VideoMask
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper
import com.fendadex.obberen.pad.ui.view.PptWebView
import com.fendadex.obberen.pad.utils.KlzzFileUtils
import com.fendadex.obberen.pad.utils.KlzzGsonUtils
import com.fendadex.obberen.pad.utils.course.CourseResourceUtils
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/review/knowledgereviewfragment")
class KnowledgeReviewFragment : KlzzBaseLayaFragment(), View.OnClickListener {
    /**
     * Parsed from mData.courseId in initData and left at 0 when that string is not an integer; the
     * same value is sent to judgeBeforeNextCourse, the collection calls and updateReviewStatus.
     */
    private var mLiveId = 0
    /**
     * Built in initView around mContent; getLayoutView and initData dereference it with !!, so
     * they need initView to have run first.
     */
    var layaBoxWrapper: LayaBoxWrapper? = null
        private set

    /**
     * 上一页按钮
     */
    private var mPreview: ImageView? = null

    /**
     * 下一页按钮
     */
    private var mNext: ImageView? = null


    /**
     * Shows "position/total", written only by toggleButtonStatus.
     */
    private var mPageInfo: TextView? = null
    private var mContent: CardView? = null
    private var ivAudioBg: ImageView? = null

    /**
     * 当前资源，Laya资源还是Ppt资源
     */
    var mCurrentResourceBean: CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean? =
        null
        private set


    /**
     * 总页数
     */
    private var mTotal = 0

    /**
     * 当前位置
     */
    private var mPosition = -1

    /**
     * 资源列表
     */
    private var mCourseResourceListData: List<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean> =
        ArrayList<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean>()

    /**
     * Ppt 当前页
     */
    private var mPptSlideIndex = 0

    /**
     * PPT webView
     */
    private var mWebView: PptWebView? = null

    /**
     * 当前页面PPT步骤数
     */
    private var mCurrentPageSteps = 0

    /**
     * 当前页面PPT总步骤数
     */
    private var mCurrentPageTotalSteps = 0

    /**
     * 音频背景图片地址
     */
    private var mAudioBackgroundImageSrc: String? = null

    /**
     * 传递过来的页面数据
     */
    private var mData: KnowledgePageData? = null
    private var mNameStr: String? = null
    /**
     * Resolved on first use, so the first call in initData creates the view model.
     */
    private val knowledgeReviewViewModel by lazy { getViewModel(KnowledgeReviewViewModel::class.java) }
    private var tvNameCourseReview: TextView? = null

    /**
     * 是否完成
     */
    private var mIsComplete = false
    /**
     * Holds the last URL built by getLayoutGameUrl.
     */
    private var mGameUrl: String? = null
    /**
     * Read from jsExtra.liveInfo.courseStep in initData, 0 when missing or when jsExtra is not
     * valid JSON; it is only sent with analytics events.
     */
    private var courseStep = 0
    private var ivComplete: ImageView? = null
    private var videoMask: VideoMask? = null
    /**
     * Filled by the judgeBeforeNextCourseOK observer; the four-card click events in onCanExit are
     * sent only once this is non-null.
     */
    private var rspJudgeBeforeNextCourse: RspJudgeBeforeNextCourse? = null

    /**
     * Set to true by toggleButtonStatus when the last entry (and, for PPT, its last step) is
     * reached; the shown code never sets it back to false, and onCanExit and the last-page next
     * click branch on it.
     */
    private var isUploadFinishedStatus = false
    private var isWatchVideo = false
    /**
     * True when the course config marks the Laya resource as empty; hasLayaResource is its
     * negation and decides between Laya paging and PPT step paging.
     */
    private var mIsLayaEmptyFlag = false
    /**
     * Created once by getOnCourseCallNativeListener and returned on every later call.
     */
    private var mOnCourseCallNativeListener: OnCourseCallNativeListener? = null
    /**
     * Lets only the first updateLessonStatus that carries a "page" array jump to the starting
     * entry; later status updates skip that jump.
     */
    private var jumpToFirstPage = true

    /**
     * Builds a file URL to index.js under the common course path, passing courceSourceId as the
     * course and loadResMode=1; mData!! throws if initData has not yet parsed the arguments.
     */
    override fun getLayoutGameUrl(): String {
        mGameUrl =
            "file://" + KlzzFileUtils.getCommonCoursePath() + File.separator + "index.js?course=" + mData!!.courceSourceId + "&loadResMode=1"
        return mGameUrl!!
    }

    companion object {
        @JvmStatic
        fun getInstance(data: KnowledgePageData?): KnowledgeReviewFragment {
            val fragment = KnowledgeReviewFragment()
            val args = Bundle()
            args.putParcelable("params_data", data)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Tablets (as AndroidUtils.checkIsTable decides) get the tablet layout; all other devices get
     * the phone layout.
     */
    override fun getLayoutId(): Int {
        return if (AndroidUtils.checkIsTable()) {
            R.layout.activity_knowledge_review
        } else {
            R.layout.activity_knowledge_review_phone
        }
    }

    /**
     * The Laya content frame comes from the wrapper created in initView.
     */
    override fun getLayoutView(): FrameLayout {
        return layaBoxWrapper!!.layaContent
    }

    /**
     * Parses the arguments, fills the resource list, picks the first resource when the loading
     * animation ends, starts analytics and asks the server for next-course timing.
     */
    override fun initData() {
        mIsComplete = false
        // With no arguments, the toast is the only effect; mData stays null and every later
        // mData!! would throw.
        if (arguments == null) {
            ToastUtils.show("数据异常")
            return
        }
        mData = arguments?.getParcelable("params_data")
        // One page per relationLevel entry, so three entries give pages 1..3; a missing list gives
        // 0.
        mTotal = mData?.knowledgePocketData?.relationLevel?.size ?: 0
        LiveClassStateInstance.getInstance().cleanAllView()
        CourseVideoViewInstance.getInstance().initLayout(this, layaBoxWrapper!!.layaContent)

        // jsExtra is parsed twice: once by Gson into a ListBean for the resource config, and once
        // as a JSONObject only to read liveInfo.courseStep.
        val listBean =
            GsonUtils.fromJson(mData!!.jsExtra, CourseMainBean.ListBean::class.java)
        try {
            // A JSONException is swallowed here, leaving courseStep at 0.
            courseStep = KlzzGsonUtils.getObject(JSONObject(mData?.jsExtra.orEmpty()), "liveInfo")?.get("courseStep")?.asInt?:0
        } catch (e: JSONException) {
        }

        mIsLayaEmptyFlag = listBean.courseConfig != null && listBean.courseConfig.isLayaEmptyFlag
        // The list is replaced only when both config and list exist; otherwise it stays empty and
        // the default-bean branch below runs.
        if (listBean.courseConfig != null && listBean.courseConfig.courseResourceList != null) {
            mAudioBackgroundImageSrc = listBean.courseConfig.backgroundImg
            mCourseResourceListData = listBean.courseConfig.courseResourceList
        }

        // Already-collected pockets get the course "next" icon; all others get the knowledge
        // "next" icon.
        if (mData?.isCollected == true) {
            mNext?.setImageResource(R.drawable.btn_course_next)
        } else {
            mNext?.setImageResource(R.drawable.btn_knowledge_next)
        }
        try {
            // A non-numeric courseId is logged and leaves mLiveId at 0.
            mLiveId = mData!!.courseId.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Everything in this block runs only after the cloud animation completes; here mPosition
        // moves from -1 to 1, and until then toggleButtonStatus returns early.
        enterProgressCloudAnim {
            disperseCloudAnim()
            layaBoxWrapper!!.showLoadingAnim()
            initLaya()
            //设置当前是Laya原型资源还是PPT动画资源
            if (mCourseResourceListData.isNotEmpty()) {
                // With a Laya resource, the first bean of type -1 becomes current with its id
                // forced to -1; if no such bean exists, mCurrentResourceBean stays null and
                // mPosition stays -1.
                if (hasLayaResource()) {
                    // -1 为Laya原型资源
                    mCourseResourceListData.find {
                        it.type == -1
                    }?.apply {
                        mCurrentResourceBean = this
                        type = -1
                        resourceId = -1
                        mPosition = 1
                    }
                } else {
                    // Without a Laya resource, the first type 8 (PPT) bean is loaded into the web
                    // view and becomes current; if none exists, mPosition stays -1 and the buttons
                    // are never updated.
                    for (courseResourceBean in mCourseResourceListData) {
                        // 8 为PPT资源
                        if (courseResourceBean.type == 8) {
                            val filePath = CourseResourceUtils.getCourseResourceLocalPath(
                                8,
                                courseResourceBean.resourceId, mData!!.courceSourceId
                            )
                            // The load is posted to the web view's queue, so it runs after this
                            // callback instead of immediately.
                            mWebView?.post {
                                mWebView!!.run {
                                    JSHookAop.loadUrl(
                                        this,
                                        filePath!!
                                    )
                                    loadUrl(filePath)
                                }
                            }
                            mPosition = 1
                            mCurrentResourceBean = courseResourceBean
                            break
                        }
                    }
                }
                // Refreshes the buttons now that mPosition is 1 (or stays unchanged when no
                // matching bean was found).
                toggleButtonStatus()
            } else {
                // An empty resource list falls back to a blank bean with type -1 and id -1, so the
                // page is treated as Laya; toggleButtonStatus is not called on this path.
                mCurrentResourceBean =
                    CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean()
                        .apply {
                            type = -1
                            resourceId = -1
                        }
                mPosition = 1
            }


            // The review is marked finished and reported to the server as soon as loading starts,
            // not when the last page is reached.
            onReviewFinish()
            ToastUtils.show("正在加载")

        }

        // Starts timing event 52; onReviewFinish and the back button both end it.
        MTAEvent.begin(
            52,
            "courseName",
            mNameStr,
            "courseStep",
            "" + RouterQuickAccess.loginService().attendClass
        )

        SensorsDataEvent.event(
            19,
            "courseCategory",
            mData!!.courseCategory,
            "courseName",
            mData!!.courseName,
            "courseStep",
            mData!!.courseStep,
            "courseID",
            mData!!.courseId
        )

        // Only the four-card scene gets the extra title icon and the four-card completion badge
        // background.
        if (isFourBaseCard()) {
            //设置 "四库课件复习" 右侧icon
            val drawable =
                resources.getDrawable(R.drawable.icon_review_card)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight) //必须设置图片大小，否则不显示
            tvNameCourseReview?.setCompoundDrawables(null, null, drawable, null)
            if (AndroidUtils.checkIsTable()) {
                ivComplete?.setBackground(resources.getDrawable(R.drawable.icon_four_base_pop_card))
            } else {
                ivComplete?.setBackground(resources.getDrawable(R.drawable.icon_four_base_pop_card_phone))
            }

        }

        // Requests the next-course timing; every value the LiveData emits is stored and triggers
        // one exposure event built from it.
        knowledgeReviewViewModel.judgeBeforeNextCourse(mLiveId)
        knowledgeReviewViewModel.judgeBeforeNextCourseOK()?.observe(this) {
            this.rspJudgeBeforeNextCourse = it
            SensorsDataNewEvent.with("student_page_exposure")
                .putContent("module_name", "四库")
                .putContent("page_name", "表达四库-课件关卡")
                .putContent("\$app_name", "豌豆素质")
                .putContent("courseCategoryId", rspJudgeBeforeNextCourse?.catePid)
                .putContent("coursewareID", rspJudgeBeforeNextCourse?.cnId)
                .putContent("coursewareCode", mData?.courceSourceId)
                .putContent("liveid", mLiveId)
                .putContent("teacherId", rspJudgeBeforeNextCourse?.teacherId)
                .putContent("courseStep", courseStep)
                .putContent("subject", mData?.subjectTypeName)
                .putContent("courseName", mData?.courseName)
                .putContent("zbjmode", rspJudgeBeforeNextCourse?.liveType)
                .putContent(
                    "time_attribute",
                    if (rspJudgeBeforeNextCourse?.isBeforeCourse == true) "下节课前" else "下节课后"
                )
                .send()
        }

    }

    /**
     * Binds views and click listeners and creates the Laya wrapper and video mask that the rest of
     * the fragment dereferences with !!.
     */
    override fun initView() {
        mPreview = findViewById(R.id.iv_preview_course_review) as ImageView?
        mNext = findViewById(R.id.iv_next_course_review) as ImageView?
        mPageInfo = findViewById(R.id.tv_page_info) as TextView?
        mContent = findViewById(R.id.cv_laya_content_course_review) as CardView?
        ivAudioBg = findViewById(R.id.iv_audio_bg) as ImageView?
        ivComplete = findViewById(R.id.iv_complete) as ImageView?
        tvNameCourseReview = findViewById(R.id.tv_name_course_review) as TextView?
        layaBoxWrapper = LayaBoxWrapper(mContent)
        // The mask callback hides the video only while isWatchVideo is true, and clears that flag
        // first.
        videoMask = VideoMask(bindingActivity, layaBoxWrapper!!.layaContent) {
            if (isWatchVideo) {
                isWatchVideo = false
                videoMask?.videoShowOrHide(false)
            }
        }
        videoMask?.let {
            addMask(it)
        }
        //上一页按钮
        mPreview?.setOnClickListener(this)
        //下一页按钮
        mNext?.setOnClickListener(this)
        //返回按钮
        findViewById<View>(R.id.iv_back_course_review)
            .setOnClickListener(this)
        mWebView = findViewById(R.id.web_ppt) as PptWebView?
    }

    /**
     * 退出页面，已完成时先提交收集结果
     */
    override fun onCanExit() {
        // Video and live-class overlays are cleared before either exit path runs.
        CourseVideoViewInstance.getInstance().hiddenVideo()
        LiveClassStateInstance.getInstance().cleanAllView()

        // When the finished state was reached, exit waits for the collection response:
        // super.onCanExit runs inside the collectionOK observer, so the page leaves only once that
        // LiveData emits.
        if(isUploadFinishedStatus){
            mData?.run {
                if(isFourBaseCard()){
                    // Four-card scenes collect a one-element id list, using 0 when the pocket id
                    // is null; other scenes collect the single knowledge-collection id.
                    knowledgeReviewViewModel.collectCards(this.chapterId, mutableListOf(this.knowledgePocketData?.id?:0), mLiveId)
                }else{
                    knowledgeReviewViewModel.collectKnowledgeCollection(this.chapterId, this.knowledgePocketData?.id,mLiveId)
                }

                knowledgeReviewViewModel.collectionOK()?.observe(this@KnowledgeReviewFragment){
                    if(isFourBaseCard() && rspJudgeBeforeNextCourse != null){
                        SensorsDataNewEvent.with("student_click")
                            .putContent("module_name", "四库")
                            .putContent("\$element_name", "四库卡片-收集结果")
                            .putContent("\$app_name", "豌豆素质")
                            .putContent("courseCategoryId", rspJudgeBeforeNextCourse?.catePid)
                            .putContent("coursewareID", rspJudgeBeforeNextCourse?.cnId)
                            .putContent("coursewareCode", mData?.courceSourceId)
                            .putContent("liveid", mLiveId)
                            .putContent("teacherId", rspJudgeBeforeNextCourse?.teacherId)
                            .putContent("courseStep", courseStep)
                            .putContent("subject", mData?.subjectTypeName)
                            .putContent("courseName", mData?.courseName)
                            .putContent("zbjmode", rspJudgeBeforeNextCourse?.liveType)
                            .putContent("time_attribute", if(rspJudgeBeforeNextCourse?.isBeforeCourse == true ) "下节课前" else "下节课后")
                            .send()
                    }
                    super@KnowledgeReviewFragment.onCanExit()
                }
            }

            // Runs right after the collection request is issued, without waiting for the response.
            uploadFinishStatus()
        }else{
            // Not finished: the four-card "review result" event is sent when timing data is
            // available, then the page exits at once.
            if(isFourBaseCard() && rspJudgeBeforeNextCourse != null){
                SensorsDataNewEvent.with("student_click")
                    .putContent("module_name", "四库")
                    .putContent("\$element_name", "四库卡片-复习结果")
                    .putContent("\$app_name", "豌豆素质")
                    .putContent("courseCategoryId", rspJudgeBeforeNextCourse?.catePid)
                    .putContent("coursewareID", rspJudgeBeforeNextCourse?.cnId)
                    .putContent("coursewareCode", mData?.courceSourceId)
                    .putContent("liveid", mLiveId)
                    .putContent("teacherId", rspJudgeBeforeNextCourse?.teacherId)
                    .putContent("courseStep", courseStep)
                    .putContent("subject", mData?.subjectTypeName)
                    .putContent("courseName", rspJudgeBeforeNextCourse?.courseName)
                    .putContent("zbjmode", rspJudgeBeforeNextCourse?.liveType)
                    .putContent("time_attribute", if(rspJudgeBeforeNextCourse?.isBeforeCourse == true ) "下节课前" else "下节课后")
                    .send()
            }
            super.onCanExit()
        }


    }

    override fun initLauncherProvider(): BaseLayaLaunchProvider {
        // Little-teacher pages launch with LITTLE_TEACHER_REVIEW and course type 1; all others use
        // REVIEW and course type 2, and launch data always carries appType 3.
        return object :
            BaseLayaLaunchProvider(if (mData?.isLittleTeacher == true) LauncherEnum.LITTLE_TEACHER_REVIEW else LauncherEnum.REVIEW) {
            override fun getStudyInfoData(): JsonObject {
                // mData!! throws if the arguments were never parsed.
                return KlzzGsonUtils.parseObject(mData!!.studyInfoData)
            }

            override fun getLaunchData(): JsonObject {
                return JsonObject().apply {
                    addProperty("appType", 3)
                }
            }

            override fun getCourseType(): Int {
                // 1 小老师课程，2 普通课程
                return if (mData != null && mData!!.isLittleTeacher) 1 else 2
            }
        }
    }

    override fun getOnCourseCallNativeListener(): OnCourseCallNativeListener {
        // Built once and cached, so Laya always talks to the same listener instance.
        if (mOnCourseCallNativeListener == null) {
            mOnCourseCallNativeListener = object : OnCourseCallNativeListener() {
                override fun controlPPT(
                    tabId: Int,
                    pageIndex: Int,
                    animIndex: Int,
                    timeOffset: Int,
                    isVideoPage: Boolean,
                    showPlayBtn: Boolean,
                    clickBtn: Boolean,
                    isResetPPTHandles: Boolean
                ) {
                    // Plays the PPT video only for a command aimed at the current resource that
                    // came from a button click; every other controlPPT call does nothing here.
                    if (tabId == mCurrentResourceBean!!.resourceId && clickBtn) {
                        mWebView!!.playVideo()
                    }
                }

                override fun getVideoCompletionListener(): CourseVideoViewInstance.OnVideoCompletion? {
                    // A new completion listener is created on each call.
                    return KnowledgeReviewVideoCompletionListener()
                }

                override fun switchTab(
                    courseResourceType: Int,
                    goTabId: Int,
                    goTabType: Int,
                    deleteTabId: Int,
                    currentInfo: ResourceTabInfo
                ) {
                    // Any tab switch first stops audio, pauses the PPT video and hides the video
                    // button; goTabType then picks -1 Laya, 5 video, 6 audio, 7 picture or 8 PPT,
                    // and any other type stops there.
                    mediaPlay.allStop()
                    mWebView?.pauseVideo()
                    videoMask!!.showAndHideVideButton(false)
                    when (goTabType) {
                        // Laya
                        -1 -> {
                            hidePicView()
                            hideVideoView()
                        }
                        // 视频
                        5 -> {
                            switchToVideo(
                                currentInfo.tabId,
                                currentInfo.time,
                                currentInfo.autoplay
                            )
                        }
                        // 音频
                        6 -> {
                            switchToAudio(currentInfo.tabId, currentInfo.time)
                        }
                        // 图片
                        7 -> switchToPic(currentInfo.tabId)
                        // PPT
                        8 -> switchToPpt(
                            currentInfo.pageIndex, currentInfo.animIndex,
                            currentInfo.timeOffset, currentInfo.autoplay
                        )
                    }
                }

                override fun updateLessonStatus(
                    editId: Int,
                    isOpenBrush: Boolean,
                    paramsJson: JsonObject,
                    webPadParam: JsonObject,
                    currPageItem: Int,
                    currSubjectItem: Int
                ) {
                    // Either array may be absent from webPadParam; the null checks below handle
                    // that.
                    val pageNumArray = webPadParam.getAsJsonArray("page")
                    val subjectArray = webPadParam.getAsJsonArray("subject")

                    LoggerWriter.d("updateLessonStatus:$currPageItem")

                    // Runs the initial jump once: the first status update that has a "page" array
                    // jumps to the current relationLevel entry.
                    if (pageNumArray != null && !pageNumArray.isJsonNull && jumpToFirstPage) {
                        // getCurrentPageAndStep indexes relationLevel with mPosition - 1, so
                        // mPosition must already be in 1..mTotal when this runs.
                        val pageAndStep = getCurrentPageAndStep()
                        if (pageAndStep != null) {
                            if (!isFourBaseCard()) {
                                // The page-view event is only sent outside the four-card scene.
                                SensorsDataNewEvent.with("pageview")
                                    .putContent("page_name", "知识口袋课件详情")
                                    .putContent("page_from", "我的知识口袋")
                                    .putContent("course_type", mData?.courseType)
                                    .putContent("courseID", mData?.courseId)
                                    .putContent("courseName", mData?.courseName)
                                    .putContent("subject", mData?.subjectTypeName)
                                    .putContent(
                                        "course_status",
                                        if (mData?.isCollected == true) "已收集" else "未收集"
                                    )
                                    .putContent("pageNumber", getCurrentPageAndStepJsonArray())
                                    .send()
                            }
                            // Laya jumps straight to the entry's page and step.
                            if (mCurrentResourceBean?.type == -1) {
                                jumpToPage(pageAndStep[0], pageAndStep[1])
                            } else {
                                // PPT 注入完成后跳转到第一页
                                mWebView?.setOnInjectListener {
                                    goToPPTStep(pageAndStep)
                                    executeWithCurrentAnimationSteps { x: Int ->
                                        updateCurrentPageSteps(pageAndStep[1], x)
                                        toggleButtonStatus()
                                    }
                                }
                            }
                        }
                        // Cleared even when no entry could be read, so the initial jump is tried
                        // only once.
                        jumpToFirstPage = false
                    }

                    if (mCurrentResourceBean?.type == -1
                        && subjectArray != null && !subjectArray.isJsonNull
                    ) {
                        subjectArray.size()
                    }

                    // Buttons are refreshed on every status update, and the loading dialog is
                    // dismissed.
                    toggleButtonStatus()
                    dismissLeeDiLoadingDialog()
                }

                // When Laya finishes loading, the loading animation is hidden and, if a resource
                // was picked, Laya is told to switch to it.
                override fun finishLoading() {
                    layaBoxWrapper!!.hiddenLoadingAnim()
                    if (mCurrentResourceBean != null) {
                        switchResourceTab(
                            mCurrentResourceBean!!.resourceId,
                            mCurrentResourceBean!!.type
                        )
                    }
                }
            }
        }
        return mOnCourseCallNativeListener!!
    }

    //显示视频
    private fun switchToVideo(
        resourceId: Int,
        timeOffset: Int,
        autoplay: Boolean
    ) {
        // A null local path for the video resource (type 5) ends the call with nothing shown; with
        // autoplay the video starts at timeOffset, otherwise it seeks there and stays paused.
        val filePath = CourseResourceUtils.getCourseResourceLocalPath(
            5, resourceId,
            mData!!.courceSourceId
        )
            ?: return
        videoMask!!.apply {
            setVideoUri(Uri.parse(filePath))
            videoShowOrHide(true)
            if (autoplay) {
                start(timeOffset)
            } else {
                seekTo(timeOffset)
                pause()
            }
            // The shared background image view is shown behind the video as well.
            ivAudioBg!!.visibility = View.VISIBLE
            showAndHideVideButton(true)
        }
    }

    //显示音频
    private fun switchToAudio(
        resourceId: Int,
        timeOffset: Int
    ) {
        // A null local path for the audio resource (type 6) ends the call before any view changes.
        val filePath = CourseResourceUtils.getCourseResourceLocalPath(
            6, resourceId,
            mData!!.courceSourceId
        )
            ?: return

        // Audio replaces any visible video, then uses ivAudioBg as its backdrop.
        hideVideoView()
        getMediaPlay().startPlayMusic(filePath, timeOffset, 1f, false)

        ivAudioBg!!.visibility = View.VISIBLE
        // The background image is loaded only when the course config supplied one; otherwise the
        // view keeps whatever it showed before.
        if (mAudioBackgroundImageSrc != null) {
            Glide.with(ActivityUtils.getTopActivity())
                .load(mAudioBackgroundImageSrc)
                .into(ivAudioBg!!)
        }
    }

    //显示图片
    private fun switchToPic(resourceId: Int) {
        // Pictures (type 7) reuse ivAudioBg, the same view that audio uses for its background, so
        // switching between them overwrites its image.
        val filePath = CourseResourceUtils.getCourseResourceLocalPath(
            7, resourceId,
            mData!!.courceSourceId
        )
            ?: return

        hideVideoView()
        ivAudioBg!!.visibility = View.VISIBLE

        Glide.with(ActivityUtils.getTopActivity())
            .load(filePath)
            .into(ivAudioBg!!)
    }

    /**
     * Turns the current entry into an analytics array of two strings, so "3_2" gives ["3","2"]; on
     * any exception the array keeps only what was added before it, so "3" gives ["3"] and a
     * missing entry gives [].
     */
    private fun getCurrentPageAndStepJsonArray(): JSONArray {
        val result = JSONArray()
        try {
            val pageAndStep: String? = mData?.knowledgePocketData?.relationLevel?.get(mPosition - 1)
            val list = pageAndStep?.split("_")
            result.put(list?.get(0))
            result.put(list?.get(1))
        }catch (e: Exception){

        }
        return result
    }

    /**
     * 切换Ppt
     * @param pageSlideIndex
     * @param animIndex
     * @param timeOffset
     * @param isAutoplay
     */
    private fun switchToPpt(
        pageSlideIndex: Int,
        animIndex: Int,
        timeOffset: Int,
        isAutoplay: Boolean
    ) {
        // The PPT tab hides picture and video, then asks the web view whether the current page is
        // a video page and forwards that to Laya through controlPPT.
        hidePicView()
        hideVideoView()
       fetchVideoInfo()
    }

    /**
     * 隐藏视频
     */
    private fun hideVideoView() {
        videoMask!!.videoShowOrHide(false)
    }

    /**
     * 隐藏图片
     */
    private fun hidePicView() {
        // Visibility is changed only when the view is not already GONE.
        if (ivAudioBg!!.visibility != View.GONE) {
            ivAudioBg!!.visibility = View.GONE
        }
    }

    /**
     * 切换资源
     * @param resourceId 被点击生效目标资源
     * @param type 被点击生效目标资源类型
     */
    private fun switchResourceTab(resourceId: Int, type: Int) {
        // Sends {"cmd":"switchTab","goTabId":resourceId,"goTabType":type} to Laya; finishLoading
        // uses it to open the starting resource.
        val data = JsonObject()
        data.addProperty("cmd", "switchTab")
        data.addProperty("goTabId", resourceId)
        data.addProperty("goTabType", type)
        callLaya(data)
    }

    private fun fetchVideoInfo() {
        // The web view reports a string, and only the exact value "true" counts as a video page.
        mWebView!!.fetchVideoInfo {  data -> controlPPT(data == "true") }
    }

    /**
     * Adapts the web view's string result to an Int action: the value is parsed as a double, 1 is
     * added and the sum is truncated, so "5" and "5.0" give 6 and an unparsable value gives 1.
     */
    private class AnimationStepsCallback constructor(
        private val action: (Int) -> Unit
    ) : PptWebView.ResultListener {
        override fun onResult(value: String) {
            val step: Int = (1 + (value?.toDoubleOrNull() ?: 0.0)).toInt()
            action(step)
        }
    }

        /**
         * Sends a controlPPT command for the current resource with mPptSlideIndex as the page,
         * animation and time offset at 0, clickBtn false, and both showPlayBtn and isVideoPage
         * taken from the flag; mCurrentResourceBean must be set.
         */
        private fun controlPPT(isVideoPage: Boolean) {
        val data = JsonObject()
        data.addProperty("cmd", "controlPPT")
        data.addProperty("tabId", mCurrentResourceBean!!.resourceId)
        data.addProperty("pageIndex", mPptSlideIndex)
        data.addProperty("animIndex", 0)
        data.addProperty("timeOffset", 0)
        data.addProperty("showPlayBtn", isVideoPage)
        data.addProperty("isVideoPage", isVideoPage)
        data.addProperty("clickBtn", false)
        callLaya(data)
    }

    /**
     * 是否有Laya资源
     * @return
     */
    private fun hasLayaResource(): Boolean {
        return !mIsLayaEmptyFlag
    }

    /**
     * 是否从四库卡片打开
     * @return
     */
    private fun isFourBaseCard(): Boolean {
        // A null openPageScene or null mData compares as not equal, so the scene is not four-card.
        return mData?.openPageScene.equals("fourCard")
    }

    /**
     * The step count arrives asynchronously through AnimationStepsCallback, so the action runs
     * later, already adjusted by +1.
     */
    internal fun executeWithCurrentAnimationSteps(action: (Int) -> Unit) {
        mWebView?.getAnimationSteps(AnimationStepsCallback(action))
    }

    internal fun updateCurrentPageSteps(x: Int, y: Int, z: Int = 0) {
        // The current step becomes x + z and the total becomes y; with entry "4_2" and a web view
        // result of "5", the callers store current 2 and total 6.
        this.mCurrentPageSteps = x + z
        this.mCurrentPageTotalSteps = y
        LoggerWriter.i("updateCurrentPageSteps 当前步骤：$mCurrentPageSteps 总步骤：$mCurrentPageTotalSteps")
    }

    private fun goToNextPPTStep(currentPageAndStep: IntArray) {
        // The page is converted to 0-based, and the step is incremented before being passed as
        // step - 1; on page 4 at step 2 this stores 3 and seeks to (3, 2).
        mWebView?.gotoTimestamp(currentPageAndStep[0] - 1, ++mCurrentPageSteps - 1, 0, true)
        LoggerWriter.i("goToNextPPTStep 跳转到PPT第" + currentPageAndStep[0] + "页" + ", 第" + mCurrentPageSteps)
    }

    private fun goToPrePPTStep(currentPageAndStep: IntArray) {
        // Mirror of the forward step: on page 4 at step 3 this stores 2 and seeks to (3, 1).
        mWebView?.gotoTimestamp(currentPageAndStep[0] - 1, --mCurrentPageSteps - 1, 0, true)
        LoggerWriter.i("goToNextPPTStep 跳转到PPT第" + currentPageAndStep[0] + "页" + ", 第" + mCurrentPageSteps)
    }

    private fun getCurrentPageAndStep(): IntArray? {
        // relationLevel entries have the form "page_step"; mPosition must be in 1..mTotal, or get
        // throws.
        val pageAndStep: String? = mData?.knowledgePocketData?.relationLevel?.get(mPosition - 1)
        LoggerWriter.i("getCurrentPageAndStep: $pageAndStep")
        // "3_2" gives [3, 2], and a non-numeric part becomes 0; the result is null only when mData
        // or relationLevel is null.
        return pageAndStep?.split("_")?.map {
            it.toIntOrNull() ?: 0
        }?.toIntArray()
    }

    //跳转到指定页码,第一页就是pageIndex 1
    internal fun goToPPTStep(currentPageAndStep: IntArray) {
        // Both values go in as 0-based, so entry [3, 2] seeks to page 2, step 1; mCurrentPageSteps
        // is not changed here, so callers update it afterwards.
        mWebView?.gotoTimestamp(currentPageAndStep[0] - 1, currentPageAndStep[1] - 1, 0, true)
        LoggerWriter.i("goToPPTStep" + "跳转到PPT第" + currentPageAndStep[0] + "页" + ", 第" + mCurrentPageSteps)
    }

    private fun incrementPosition() {
        mPosition++
        LoggerWriter.i("跳转下一页$mPosition")
    }

    private fun decrementPosition() {
        mPosition--
        LoggerWriter.i("跳转上一页$mPosition")
    }

    /**
     * 上一页
     * @param currentPageAndStep
     */
    private fun flipBackPPT(currentPageAndStep: IntArray) {
        // Steps back within the current PPT page while steps remain; otherwise moves to the
        // previous entry, seeks to it and re-reads the step total, keeping the old step if the
        // entry is unreadable.
        if (canFlipBack()) {
            goToPrePPTStep(currentPageAndStep)
            toggleButtonStatus()
            return
        }
        // mPosition is decremented before the entry is read, so the seek targets the previous
        // entry.
        decrementPosition()
        val nextResource = getCurrentPageAndStep()
        if (nextResource != null) {
            goToPPTStep(nextResource)
        }
        executeWithCurrentAnimationSteps { x: Int ->
            updateCurrentPageSteps(nextResource?.get(1) ?: currentPageAndStep[1], x)  // x 为当前页动画总步骤数
        }
    }

    /**
     * 上一页
     * @param currentPageAndStep
     */
    private fun flipBackLaya(currentPageAndStep: IntArray) {
        // Moves to the previous entry only when one exists (mPosition > 1), and lets Laya jump
        // there.
        if (canLayaFlipBack()) {
            decrementPosition()
            getCurrentPageAndStep()?.run {
                jumpToPage(this[0], this[1])
            }
        }
    }

    /**
     * 下一页
     * @param currentPageAndStep
     */
    private fun flipForwardPPT(currentPageAndStep: IntArray) {
        // Steps forward within the current PPT page while steps remain; otherwise moves to the
        // next entry, seeks to it and re-reads the total, refreshing buttons once the count
        // arrives.
        if (canFlipForward()) {
            goToNextPPTStep(currentPageAndStep)
            toggleButtonStatus()
            return
        }
        incrementPosition()
        val nextLaya = getCurrentPageAndStep()
        if (nextLaya != null) {
            goToPPTStep(nextLaya)
        }
        executeWithCurrentAnimationSteps { x: Int ->
            updateCurrentPageSteps(nextLaya?.get(1) ?: currentPageAndStep[1], x,0 )
            toggleButtonStatus()
        }

    }

    /**
     * 下一页
     * @param currentPageAndStep
     */
    private fun flipForwardLaya(currentPageAndStep: IntArray) {
        // Moves to the next entry only while mPosition < mTotal, and lets Laya jump there.
        if (canLayaForward()) {
            incrementPosition()
            getCurrentPageAndStep()?.run {
                jumpToPage(this[0], this[1])
            }
        }
    }

    /**
     * 翻页逻辑
     */
    private fun flipPage(isPre: Boolean = false) {
        // Audio is stopped on every flip; when the current entry cannot be read, nothing else
        // happens.
        mediaPlay.allStop()
        getCurrentPageAndStep()?.run {
            // The current resource type decides the mode: type -1 pages by entry only, any other
            // type pages by PPT steps first.
            if (isLayaType()) {
                if (isPre) {
                    flipBackLaya(this)
                } else {
                    flipForwardLaya(this)
                }
            } else {
                if (isPre) {
                    flipBackPPT(this)
                } else {
                    flipForwardPPT(this)
                }
            }

        }

    }

    /**
     * 是否还能调用PPT的上一步
     * @return
     */
    private fun canFlipBack(): Boolean {
        // Steps are 1-based, so step 1 is the first step of a page and going back from it moves to
        // the previous entry.
        return mCurrentPageSteps > 1
    }

    /**
     * 是否还能调用PPT的下一步
     * @return
     */
    private fun canFlipForward(): Boolean {
        return mCurrentPageSteps < mCurrentPageTotalSteps
    }

    /**
     * 是否还能调用Laya的上一步
     * @return
     */
    private fun canLayaFlipBack(): Boolean {
        return mPosition > 1
    }

    /**
     * 是否还能调用Laya的下一步
     * @return
     */
    private fun canLayaForward(): Boolean {
        return mPosition < mTotal
    }

    /**
     * 是否是laya原型
     * @return
     */
    private fun isLayaType(): Boolean {
        // A null current resource counts as not Laya, so flipPage would take the PPT path.
        return mCurrentResourceBean != null && mCurrentResourceBean!!.type == -1
    }

    internal fun toggleButtonStatus() {
        // Until initData picks a resource, mPosition is -1 and the buttons stay untouched.
        if (mPosition == -1) {
            return
        }
        mPreview?.isClickable = isPreEnable()
        mPreview?.isEnabled = isPreEnable()
        mNext?.isClickable = isNextEnable()
        mNext?.isEnabled = isNextEnable()
        if (mPageInfo != null) {
            // With mPosition 2 and mTotal 5 this shows "2/5".
            val info = String.format("%d/%d", mPosition, mTotal)
            mPageInfo!!.text = info
        }
        // At the end, an uncollected pocket forces next enabled and selected and shows the
        // completion badge; an already-collected four-card pocket only marks the upload flag. For
        // example, Laya with mTotal 3 at position 3: isNextEnable is false, but isShowCard
        // re-enables next.
        if(isShowCard()){
             isUploadFinishedStatus = true
            mNext?.isClickable = true
            mNext?.isEnabled = true
             mNext?.isSelected = true
            ivComplete?.visibility = View.VISIBLE
        }else if(isUploadData()){
            isUploadFinishedStatus = true
            mNext?.isSelected =  false
            ivComplete?.visibility = View.GONE
        }else{
            mNext?.isSelected = false
            ivComplete?.visibility = View.GONE
        }
        KlzzLogWriter.i("CourseReviewFragment.mTotal=" + mTotal + ",  mPosition=" + mPosition)
    }

    /**
     * 上一页是否可用
     * @return
     */
    private fun isPreEnable(): Boolean {
        // && binds tighter than ||, so previous is enabled away from the first entry, and on the
        // first entry only for PPT-only courses whose current step is above 1.
        return mPosition != 1 || !hasLayaResource() && mPosition == 1 && canFlipBack()
    }

    /**
     * 下一页是否可用
     * @return
     */
    private fun isNextEnable(): Boolean {
        // Next is enabled before the last entry, and on the last entry only for PPT-only courses
        // that still have steps left.
        return mPosition != mTotal || !hasLayaResource() && mPosition == mTotal && canFlipForward()
    }

    /**
     * 是否上传数据
     */
    private fun isUploadData(): Boolean {
        // Four-card scenes only: true on the last entry, and for PPT only once the last step is
        // also reached; collected status is not checked here.
        return isFourBaseCard() && when {
            hasLayaResource() -> mPosition == mTotal
            else -> mPosition == mTotal && mCurrentPageSteps == mCurrentPageTotalSteps
        }
    }

    /**
     * 是否展示卡片弹出标记
     */
    private fun isShowCard(): Boolean {
        // Uncollected pockets only, with the same end condition as isUploadData;
        // toggleButtonStatus checks this first.
        return mData?.isCollected != true && when {
            hasLayaResource() -> mPosition == mTotal
            else -> mPosition == mTotal && mCurrentPageSteps == mCurrentPageTotalSteps
        }
    }


    private fun uploadFinishStatus(){
        // Sends nothing for collected pockets or before the finished state was reached.
        if(mData != null && mData!!.isCollected != true){
            if(isUploadFinishedStatus){
                val status = JsonObject()
                // Four-card scenes report a card result with id and scene type; other scenes
                // report a knowledge-pocket result keyed by knowledgeCollectionId.
                if(this.mData?.openPageScene == "fourCard"){
                    status.addProperty("id", mData?.knowledgePocketData?.id)
                    status.addProperty("type", mData?.openPageScene)
                    val json = H5Message.create().setAction("report_card_finish_result")
                        .setDataWithDefaultProperty(status).json
                    RouterQuickAccess.appService().sendH5Message(json)
                }else{
                    status.addProperty("knowledgeCollectionId", mData?.knowledgePocketData?.id)
                    val json = H5Message.create().setAction("knowledge_pocket_finish_result")
                        .setDataWithDefaultProperty(status).json
                    RouterQuickAccess.appService().sendH5Message(json)
                }
            }

        }
    }


    override fun onPause() {
        super.onPause()
        // The video mask pauses and resumes with the fragment lifecycle.
        videoMask?.pause()
    }

    override fun onResume() {
        super.onResume()
        videoMask?.resume()
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        if (view.id == R.id.iv_back_course_review) {
            // The timing event ends only when the login info LiveData emits a non-null value,
            // while exit is requested at once.
            RouterQuickAccess.loginService().info.observe(this) {
                it?.let {
                    MTAEvent.end(
                        52,
                        "courseName",
                        mNameStr,
                        "courseStep",
                        "" + RouterQuickAccess.loginService().attendClass
                    )
                }
            }
            CourseVideoViewInstance.getInstance().hiddenVideo()
            callExitPage()
        } else if (view.id == R.id.iv_preview_course_review) { //上一页
            // Previous: on later entries Laya and PPT (type 8) flip, and PPT also refreshes video
            // info; other resource types only refresh the buttons. On the first entry only a
            // PPT-only course with earlier steps can still flip.
            when {
                mPosition > 1 -> {
                    if( mCurrentResourceBean!!.type == -1){
                        flipPage(true)
                    }
                    if(mCurrentResourceBean!!.type == 8){
                        flipPage(true)
                        fetchVideoInfo()

                    }
                    toggleButtonStatus()
                }
                !hasLayaResource() && canFlipBack() -> {
                    flipPage(true)
                    fetchVideoInfo()
                }
            }
            // The click event is sent for every previous click outside the four-card scene, even
            // when nothing moved.
            if(!isFourBaseCard()){
                SensorsDataNewEvent.with("click_page")
                    .putContent("page_name", "知识口袋课件详情")
                    .putContent("page_from", "我的知识口袋")
                    .putContent("course_type", mData?.courseType)
                    .putContent("courseID", mData?.courseId)
                    .putContent("courseName", mData?.courseName)
                    .putContent("subject", mData?.subjectTypeName)
                    .putContent("course_status", if(mData?.isCollected == true) "已收集" else "未收集")
                    .putContent("pageNumber", getCurrentPageAndStepJsonArray())
                    .putContent("click_element", "上一关")
                    .send()
            }
        } else if (view.id == R.id.iv_next_course_review) { // 下一页
            when {
                // An empty range when mTotal is 0 or 1, so single-entry courses never enter this
                // branch.
                mPosition in 1..(mTotal-1) -> {
                    if( mCurrentResourceBean!!.type == -1){
                        flipPage()
                    }
                    if(mCurrentResourceBean!!.type == 8){
                        flipPage()
                        fetchVideoInfo()

                    }
                    toggleButtonStatus()
                    if(!isFourBaseCard()){
                        SensorsDataNewEvent.with("click_page")
                            .putContent("page_name", "知识口袋课件详情")
                            .putContent("page_from", "我的知识口袋")
                            .putContent("course_type", mData?.courseType)
                            .putContent("courseID", mData?.courseId)
                            .putContent("courseName", mData?.courseName)
                            .putContent("subject", mData?.subjectTypeName)
                            .putContent("course_status", if(mData?.isCollected == true) "已收集" else "未收集")
                            .putContent("pageNumber", getCurrentPageAndStepJsonArray())
                            .putContent("click_element", "下一关")
                            .send()
                    }
                }
                // On the last entry, remaining PPT steps are played before the finish branch below
                // is reachable, because when stops at the first matching branch.
                !hasLayaResource() && canFlipForward() -> {
                    flipPage()
                    fetchVideoInfo()
                    if(!isFourBaseCard()){
                        SensorsDataNewEvent.with("click_page")
                            .putContent("page_name", "知识口袋课件详情")
                            .putContent("page_from", "我的知识口袋")
                            .putContent("course_type", mData?.courseType)
                            .putContent("courseID", mData?.courseId)
                            .putContent("courseName", mData?.courseName)
                            .putContent("subject", mData?.subjectTypeName)
                            .putContent("course_status", if(mData?.isCollected == true) "已收集" else "未收集")
                            .putContent("pageNumber", getCurrentPageAndStepJsonArray())
                            .putContent("click_element", "下一关")
                            .send()
                    }
                }
                // Last entry with the finished state reached: the next button closes the page.
                mPosition == mTotal && isUploadFinishedStatus -> {
                    if(!isFourBaseCard()){
                        SensorsDataNewEvent.with("student_click")
                            .putContent("module_name", "四库")
                            .putContent("course_type", mData?.courseType)
                            .putContent("page_from", "我的知识口袋")
                            .putContent("courseID", mData?.courseId)
                            .putContent("courseName", mData?.courseName)
                            .putContent("subject", mData?.subjectTypeName)
                            .putContent("course_status", if(mData?.isCollected == true) "已收集" else "未收集")
                            .putContent("pageNumber", getCurrentPageAndStepJsonArray())
                            .putContent("click_element", "收集知识卡片")
                            .send()
                    }

                    finish()
                }
            }
        }
        // Every click is reported to the Sensors auto-track helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }



    /**
     * 标记复习完成并上报复习状态
     */
    private fun onReviewFinish() {
        // Marks the review complete, ends timing event 52 and reports the review status for
        // mLiveId on the IO scheduler.
        mIsComplete = true
        MTAEvent.end(
            52,
            "courseName",
            mNameStr,
            "courseStep",
            "" + RouterQuickAccess.loginService().attendClass
        )
        // All observer callbacks are empty, so both success and failure of the status update are
        // ignored; the subscription goes through autoDispose().
        ApiService.getInstance().normalApi()
            .updateReviewStatus(mLiveId)
            .subscribeOn(RxSchedulers.getIo())
            .observeOn(RxSchedulers.getUi())
            .`as`(autoDispose())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Any) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

}
