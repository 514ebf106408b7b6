/*
 * Shows a course review screen: an interactive laya courseware view with page navigation, an
 * optional PPT web view, a note list whose page numbers jump into the courseware, and a dialog for
 * switching resources. getInstance packs the review and course data into arguments. initView binds
 * the views, and initData reads the arguments, parses the resource list, starts laya and queries
 * notes. The laya callbacks then fill the sub-page map and report the laya page count, which is
 * added to the running total. Navigation state is shared by mPosition (1-based global page),
 * mLayaSubjIndex (sub-page within that page) and mTotal, and toggleButtonStatus mirrors that state
 * in the buttons and page label.
 */
package com.fendadex.think.note

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.hjq.toast.ToastUtils
import com.selvolin.binding.ext.inVisible
import com.selvolin.binding.ext.visible
import com.fendadex.common.log.LoggerWriter
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.common.utils.NumberUtils
import com.fendadex.common.viewmodel.BaseViewModelProvider
import com.fendadex.obberen.pad.adapter.CourseResourceAdapter
import com.fendadex.obberen.pad.arouter.RouterQuickAccess
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean
import com.fendadex.obberen.pad.bean.CourseMainBean
import com.fendadex.obberen.pad.bean.CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean
import com.fendadex.obberen.pad.bean.GoClassBean
import com.fendadex.obberen.pad.bean.MyInfoBean
import com.fendadex.obberen.pad.bean.NoteBean
import com.fendadex.obberen.pad.bean.course.ResourceTabInfo
import com.fendadex.obberen.pad.common.event.MTAEvent
import com.fendadex.obberen.pad.common.event.SensorsDataSecondEvent
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider
import com.fendadex.obberen.pad.course.CourseResourceDialogFragment
import com.fendadex.obberen.pad.enums.LauncherEnum
import com.fendadex.obberen.pad.function.log.KlzzLogWriter
import com.fendadex.obberen.pad.pagebean.CourseReviewData
import com.fendadex.obberen.pad.ui.activity.live.LiveClassStateInstance
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener
import com.fendadex.obberen.pad.ui.mask.overcourse.VideoMask
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper
import com.fendadex.obberen.pad.ui.view.PptWebView
import com.fendadex.obberen.pad.ui.view.RatioFrameLayout
import com.fendadex.obberen.pad.utils.KlzzFileUtils
import com.fendadex.obberen.pad.utils.KlzzGsonUtils
import com.fendadex.obberen.pad.utils.command.sender.LayaActionGroup
import com.fendadex.obberen.pad.utils.course.CourseResourceUtils
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance

import java.io.File

@Route(path = "/coursenote/NoteFragment")
class CourseNoteFragment : KlzzBaseLayaFragment(), View.OnClickListener {
    /**
     * Set from courseConfig in initData. When true, hasLayaResource reports no laya content for a
     * non-empty resource list, even if it has type -1 entries.
     */
    private var mIsLayaEmptyFlag = false
    private val TAG = CourseNoteFragment::class.java.simpleName
    private var videoMask: VideoMask? = null
    /**
     * Checked only by the video-completion callback, which hides the video and clears the flag
     * when it is set.
     */
    private var isWatchVideo = false
    /**
     * Created in initView around mContent. Readable from outside, but only this class assigns it.
     */
    var layaBoxWrapper: LayaBoxWrapper? = null
        private set
    private var mContent: RatioFrameLayout? = null

    //课程数据
    private var mData: CourseReviewData? = null
    private var mCourseData: CourseAdapterClassBean? = null

    private var mOnCourseCallNativeListener: OnCourseCallNativeListener? = null
    /**
     * Starts as an empty list. It is replaced only when jsExtra carries a courseConfig with a
     * non-null courseResourceList.
     */
    private var mCourseResourceListData: List<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean>? =
        ArrayList()
    /**
     * Global 1-based page number across all resources. The value -1 means no position has been
     * computed yet, and toggleButtonStatus does nothing while it holds.
     */
    private var mPosition = -1
    var mCurrentResourceBean: CourseResourceBean? = null
    /**
     * Index in mCourseResourceListData of the selected resource, set by calculatePageIndex and
     * used to re-highlight the dialog in onShow.
     */
    private var mCurrentResourceIndex = 0
    private var mCurrentResourcePageSize = 0
    private var mNoteList: ArrayList<NoteBean> = arrayListOf()
    private var mGameUrl: String? = null
    private var mCourseResourceDialogFragment: CourseResourceDialogFragment? = null
    /**
     * Stays 0 until the first laya page report in updateLessonStatus. calculatePageIndex counts
     * laya resources with this value, so page offsets computed earlier skip laya pages.
     */
    private var mLayaPageSize = 0//互动课件页数
    private var mLiveId = 0
    private lateinit var mViewModel: NoteModel
    private lateinit var mCurrentChapterIndex: TextView
    private lateinit var mTotalChapter: TextView
    private var mRefresh: ImageButton? = null
    private var mPreview: ImageButton? = null
    private var mNext: ImageButton? = null
    private lateinit var mRvNote: RecyclerView
    private var mWebView: PptWebView? = null
    private var mPptSlideIndex = 0
    private var mCurrentStepIndex = 0
    /**
     * Sum of pageSize over all resources, plus mLayaPageSize once laya reports it.
     */
    private var mTotal = 0
    /**
     * Creation time in whole seconds. stayTime subtracts it from the destroy time.
     */
    private var mStartTime: Long = 0
    private var mName: TextView? = null
    private var mNameStr: String? = null
    private var mNoteAdapter: NoteAdapter? = null
    private var mIvFolder: ImageButton? = null
    private var ivAudioBg: ImageView? = null
    private var mAudioBackgroundImageSrc: String? = null
    /**
     * 1-based sub-page inside mPosition. It resets to 1 whenever the page changes, except when
     * stepping back onto a page with several sub-pages.
     */
    private var mLayaSubjIndex = 1
    /**
     * Laya page number mapped to that page's sub-page count, filled from the "config" object laya
     * sends. A page missing from the map is treated as having one sub-page.
     */
    private val mPageMap = HashMap<Int, Int>()

    companion object {

        // Only data and course are stored, under the keys "params_data" and "course_data".
        // onCreate and initData read them back by the same keys, so all three places must stay in
        // sync.
        fun getInstance(
            data: CourseReviewData?,
            course: CourseAdapterClassBean?,
            goClass: GoClassBean?
        ): CourseNoteFragment {
            val fragment = CourseNoteFragment()
            val bundle = Bundle()
            bundle.putParcelable("params_data", data)
            bundle.putParcelable("course_data", course)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken in whole seconds so that stayTime reports a duration in seconds.
        mStartTime = System.currentTimeMillis() / 1000
        // Read here, before initData, so that noteExposure already has the course fields when it
        // fires.
        mCourseData = arguments?.getParcelable("course_data")
        noteExposure()
    }

    override fun getLayoutId(): Int {
        // Both layouts must contain every id looked up in initView, because those lookups do not
        // depend on the device type.
        return if (AndroidUtils.checkIsTable()) R.layout.course_note_fragment_pad else R.layout.course_note_fragment_phone
    }

    override fun onDestroy() {
        super.onDestroy()
        stayTime()
    }

    /**
     * layaBoxWrapper is created in initView, so the base class must not ask for this view before
     * initView has run.
     */
    override fun getLayoutView(): FrameLayout {
        return layaBoxWrapper!!.layaContent
    }

    override fun getLayoutGameUrl(): String {
        val path = KlzzFileUtils.getCommonCoursePath() + File.separator + "index.js"
        mGameUrl = "file://$path?course=${mData!!.courceSourceId}&loadResMode=1"
        return mGameUrl as String
    }

    override fun initLauncherProvider(): BaseLayaLaunchProvider {

        // A null mData falls back to REVIEW, the same as a normal course.
        val launcherEnum = if (mData != null) {
            if (mData!!.isLittleTeacher) LauncherEnum.LITTLE_TEACHER_REVIEW else LauncherEnum.REVIEW
        } else {
            LauncherEnum.REVIEW
        }

        return object : BaseLayaLaunchProvider(launcherEnum) {

            /**
             * 1 for a little-teacher review, 2 in every other case, null data included.
             */
            override fun getCourseType(): Int {
                return if (mData == null) {
                    2
                } else if (mData!!.isLittleTeacher) {
                    1
                } else {
                    2
                }
            }

            /**
             * For a little-teacher review, the result is wrapped as {"extend": {...}}. In every
             * other case, including null data, an empty object comes back unwrapped.
             */
            override fun getLaunchData(): JsonObject {
                val extend = JsonObject()

                mData?.let {

                    if (it.isLittleTeacher) {
                        var startPageIdx: Array<String>

                        // A level such as "2_4" becomes startPageIdx ["2","4"], so laya opens at
                        // that position. The parts are added as strings, not numbers.
                        if (!TextUtils.isEmpty(it.level) && it.level.contains("_")) {
                            startPageIdx = it.level.split("_").dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                            val startPage = JsonArray()
                            startPage.add(startPageIdx[0])
                            startPage.add(startPageIdx[1])
                            extend.add("startPageIdx", startPage)
                        } else {
                            // Without a usable level, laya is told to open on the last page, and
                            // the next button is disabled up front.
                            extend.addProperty("toLastPage", 1)
                            mNext!!.apply {
                                isClickable = false
                                isEnabled = false
                            }
                        }

                        return JsonObject().also { launchData ->
                            launchData.add("extend", extend)
                        }
                    }
                }

                return extend
            }

            override fun getStudyInfoData(): JsonObject {
                return KlzzGsonUtils.parseObject(mData!!.studyInfoData)
            }
        }
    }

    override fun initData() {

        // Both parcelables are read again here. If the arguments are missing, the method stops
        // before mViewModel and the note observer are set up.
        if (arguments != null) {
            mData = requireArguments().getParcelable("params_data")
            mCourseData =
                requireArguments().getParcelable("course_data")
        } else {
            ToastUtils.show("数据异常")
            return
        }

        LiveClassStateInstance.getInstance().cleanAllView()
        // The video view is laid out inside the laya content, so layaBoxWrapper from initView must
        // already exist.
        CourseVideoViewInstance.getInstance().initLayout(this, layaBoxWrapper!!.layaContent)

        mViewModel = BaseViewModelProvider(this)[NoteModel::class.java]


        mCourseResourceDialogFragment =
            CourseResourceDialogFragment.newInstance(mData!!.jsExtra)
        mCourseResourceDialogFragment!!.let {
            it.setOnDialogListener(object : CourseResourceDialogFragment.OnDialogListener {
                // Picking a resource in the dialog highlights it, tells laya to switch to its tab
                // and recomputes mPosition from its place in the list.
                override fun onItemClick(
                    view: View,
                    position: Int,
                    bean: CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean
                ) {
                    changeSelectIndex(position)
                    mCurrentResourceBean = bean
                    switchResourceTab(bean.resourceId, bean.type)
                    calculatePageIndex(bean.resourceId)
                    // For a PPT resource (type 8), the step counter is reset and the web view goes
                    // back to the start of the current slide.
                    if (mCurrentResourceBean!!.type == 8 && mWebView != null) {
                        mCurrentStepIndex = 0
                        mWebView!!.gotoTimestamp(mPptSlideIndex, 0, 0, true)
                    }
                }

                // Re-highlights the current resource each time the dialog opens, because the
                // selection may have changed since it was last shown.
                override fun onShow() {
                    changeSelectIndex(mCurrentResourceIndex)
                }
            })
        }

        val courseMainBean: CourseMainBean.ListBean =
            GsonUtils.fromJson(mData!!.jsExtra, CourseMainBean.ListBean::class.java)

        // A missing courseConfig leaves the flag false.
        mIsLayaEmptyFlag =
            courseMainBean.courseConfig != null && courseMainBean.courseConfig.isLayaEmptyFlag
        if (courseMainBean.courseConfig != null && courseMainBean.courseConfig.courseResourceList != null) {
            mAudioBackgroundImageSrc = courseMainBean?.courseConfig?.backgroundImg
            mCourseResourceListData = courseMainBean.courseConfig.courseResourceList
        }
        // The folder button is shown only when there is more than one resource to pick from.
        if (mCourseResourceListData != null) {
            if (mCourseResourceListData!!.size > 1) {
                mIvFolder.visible()
            } else {
                mIvFolder.inVisible()
            }
        } else {
            mIvFolder.inVisible()
        }
        mNameStr = StringUtils.null2Length0(mData!!.courseName)
        mName!!.text = mNameStr
        // If courseId does not parse as an Int, mLiveId keeps its default of 0.
        try {
            mLiveId = mData!!.courseId.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The work below runs inside the callback, so loading and page counting start only when
        // the base class invokes it after the cloud animation.
        enterProgressCloudAnim {
            disperseCloudAnim()
            layaBoxWrapper!!.showLoadingAnim()
            initLaya()
            if (mCourseResourceListData != null && !mCourseResourceListData!!.isEmpty()) {

                // Selecting the first resource gives mPosition 1, because calculatePageIndex adds
                // nothing for earlier resources.
                mCurrentResourceBean = mCourseResourceListData!![0]//默认选中第一个课件
                CourseResourceAdapter.SelectedNavItem.setSelectItem(0)
                calculatePageIndex(mCurrentResourceBean!!.resourceId)

                //获取总页数，加载PPT课件
                mCourseResourceListData?.let { it ->
                    for (bean in it) {
                        // Type 8 resources are loaded into the PPT web view from their local path.
                        // The load is posted so it runs on the view's message queue.
                        if (bean.type == 8) {
                            val resourceId = bean.resourceId
                            //通知PPT解析
                            val pptPath = CourseResourceUtils.getCourseResourceLocalPath(
                                8, resourceId, mData!!.courceSourceId
                            )
                            mWebView?.let { webView ->
                                webView.post { mWebView!!.loadUrl(pptPath!!) }
                            }
                        }

                        // Every resource adds its pageSize. For example, resources of 4 and 6
                        // pages give mTotal 10 before laya adds its own count.
                        mTotal = mTotal + bean.pageSize
                    }
                }

                // Shows page 1 of mTotal, with the previous button disabled.
                toggleButtonStatus()
                ToastUtils.show("正在加载")
            } else {
                // No resource list: a placeholder bean of type -1 makes the page buttons treat the
                // whole course as laya. mTotal then comes only from laya's first page report,
                // which is also when the buttons are first refreshed.
                mCurrentResourceBean = CourseResourceBean()//适配异常空数据
                mCurrentResourceBean!!.type = -1
                mCurrentResourceBean!!.resourceId = -1
                mPosition = 1
                ToastUtils.show("正在加载")
            }
        }


        // Paired with MTAEvent.end (same id and fields) in the back-button handler.
        MTAEvent.begin(
            52, "courseName", mNameStr, "courseStep",
            "${RouterQuickAccess.loginService().attendClass}"
        )
        mViewModel.queryNotes(mData!!.courseId.toLong())
        // Each emission replaces the local list. An empty result clears the adapter and shows the
        // empty-state layout that matches the device type.
        mViewModel.mNoteList.observe(this) { list->
            mNoteList.clear()
            mNoteList.addAll(list)
            if (mNoteList.isEmpty()) {
                mNoteAdapter?.let { adapter ->
                    adapter.data.clear()
                    if (AndroidUtils.checkIsTable()) {
                        adapter.setEmptyView(R.layout.layout_note_empty_pad)
                    } else {
                        adapter.setEmptyView(R.layout.layout_note_empty_phone)
                    }
                }
            } else {
                mNoteAdapter?.setList(mNoteList)
            }
        }
    }

    /**
     * 选中课件tab
     */
    private fun changeSelectIndex(position: Int) {
        mCourseResourceDialogFragment?.let {
            it.changeSelectIndex(position)
        }
    }

    /**
     * 切换课件标签
     */
    private fun switchResourceTab(resourceId: Int, type: Int) {
        // Laya receives {"cmd":"switchTab","goTabId":resourceId,"goTabType":type}. The native page
        // position is recomputed separately by calculatePageIndex.
        val jsonObject = JsonObject()
        jsonObject.addProperty("cmd", "switchTab")
        jsonObject.addProperty("goTabId", resourceId)
        jsonObject.addProperty("goTabType", type)
        callLaya(jsonObject)
    }

    override fun initView() {
        mPreview = findViewById<ImageButton>(R.id.iv_preview_course_note)
        mNext = findViewById<ImageButton>(R.id.iv_next_course_note)
        mCurrentChapterIndex = findViewById<TextView>(R.id.tv_cur_chapter_index)
        mTotalChapter = findViewById<TextView>(R.id.tv_total_chapter)
        mRefresh = findViewById<ImageButton>(R.id.iv_refresh_course_note)
        mName = findViewById<TextView>(R.id.tv_name_course_note)
        mContent = findViewById<RatioFrameLayout>(R.id.cv_laya_content_course_note)
        mIvFolder = findViewById<ImageButton>(R.id.iv_course_folder)
        ivAudioBg = findViewById<ImageView>(R.id.iv_audio_bg)

        layaBoxWrapper = LayaBoxWrapper(mContent)
        mRvNote = findViewById<RecyclerView>(R.id.rv_note)

        if (AndroidUtils.checkIsTable()) {
            mNoteAdapter = NoteAdapter(R.layout.layout_note_item_pad)
        } else {
            mNoteAdapter = NoteAdapter(R.layout.layout_note_item_phone)
        }
        // The adapter starts with mNoteList, which initData's observer later fills.
        mRvNote.adapter = mNoteAdapter
        mNoteAdapter?.run {
            this.setList(mNoteList)
            this.addChildClickViewIds(R.id.tv_page_num)
            // Tapping a note's page number jumps to that page, and the tapped view pulses from
            // 1.2x back to normal size over 500 ms.
            this.setOnItemChildClickListener { baseQuickAdapter, view, i ->
                jumpToCoursePage(i)
                val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1.0f)
                val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1.0f)
                AnimatorSet().apply {
                    play(scaleX).with(scaleY)
                    duration = 500
                }.start()
            }
        }

        // The completion callback hides the video only when isWatchVideo is set, and clears the
        // flag first.
        videoMask =
            VideoMask(bindingActivity, layaBoxWrapper!!.layaContent, VideoMask.OnVideoCompletion {
                if (isWatchVideo) {
                    isWatchVideo = false
                    videoMask?.videoShowOrHide(false)
                }
            })
        addMask(videoMask)
        mRefresh?.setOnClickListener(this)
        mPreview?.setOnClickListener(this)
        mNext?.setOnClickListener(this)
        findViewById<View>(R.id.iv_back_course_note).setOnClickListener(this)
        mIvFolder?.setOnClickListener(this)
        mWebView = findViewById<PptWebView>(R.id.web_ppt)
    }

    override fun onCanExit() {
        // Video and live views are cleared before the base class handles the exit.
        CourseVideoViewInstance.getInstance().hiddenVideo()
        LiveClassStateInstance.getInstance().cleanAllView()
        super.onCanExit()
    }

    /**
     * laya通知原生监听
     */
    override fun getOnCourseCallNativeListener(): OnCourseCallNativeListener {
        // Created on first request and cached, so laya always talks to the same listener instance.
        if (mOnCourseCallNativeListener == null) {
            mOnCourseCallNativeListener = object : OnCourseCallNativeListener() {
                override fun sendCourseLevelConfigToNative(dataJson: JsonObject?) {
                    dataJson?.apply {
                        if (this.has("config")) {
                            val jsonObject = this.get("config").asJsonObject
                            mPageMap.clear()
                            // Expects keys "1".."n", where n is the object's size. For example,
                            // {"1":1,"2":3} gives page 2 three sub-pages. Each report replaces the
                            // whole map.
                            for (i in 1..jsonObject.size()) {
                                mPageMap[i] = jsonObject.get(i.toString()).asInt
                            }
                        }
                    }
                }

                override fun finishLoading() {
                    layaBoxWrapper!!.hiddenLoadingAnim()
                    // After laya finishes loading, it is sent to the tab native has already
                    // selected (the first resource by default) so both sides agree.
                    if (mCurrentResourceBean != null) {
                        switchResourceTab(mCurrentResourceBean!!.resourceId, mCurrentResourceBean!!.type)
                    }
                }

                override fun updateLessonStatus(
                    editId: Int,
                    isOpenBrush: Boolean,
                    paramsJson: JsonObject,
                    webPadParam: JsonObject,
                    currPageItem: Int,
                    currSubjectItem: Int) {
                    // Index 0 of "page" is the page laya is on and index 1 is its page count.
                    // Reports with fewer than two entries are ignored.
                    val pageJson = webPadParam.getAsJsonArray("page")
                    webPadParam.getAsJsonArray("subject")
                    //laya互动课件
                    if (hasLayaResource() && pageJson != null && !pageJson.isJsonNull && pageJson.size() >= 2) {
                        // The laya page count is taken from the first report only (page[1]) and
                        // added to mTotal once. Later reports leave the total alone. The first
                        // report also moves the position to the page laya opened on (page[0]),
                        // for example the last page with toLastPage.
                        if (mLayaPageSize == 0) {
                            mLayaPageSize = pageJson[1].asInt
                            mTotal += mLayaPageSize
                            // Only the placeholder case adopts laya's page. For example, mPosition
                            // 1 and a laya page of 5 give mPosition 5.
                            if (mCurrentResourceBean?.type == -1) mPosition += pageJson[0].asInt - 1
                            toggleButtonStatus()
                        } else if (mCurrentResourceBean!!.type == -1) {
                            val currPageIndex = pageJson[0].asInt
                            KlzzLogWriter.i("updateLessonStatus currPageIndex=$currPageIndex")
                        }
                    }
                    // Dismissed on every status report, whether or not it carried page data.
                    dismissLeeDiLoadingDialog()
                }

                override fun switchTab(
                    courseResourceType: Int,
                    goTabId: Int,
                    goTabType: Int,
                    deleteTabId: Int,
                    currentInfo: ResourceTabInfo
                ) {
                    // Leaving a tab stops all media, pauses PPT video and hides the video button,
                    // so nothing keeps playing behind the new tab.
                    mediaPlay.allStop()
                    if (mWebView != null) {
                        mWebView!!.pauseVideo()
                    }
                    videoMask!!.showAndHideVideButton(false)
                    when (goTabType) {
                        -1 -> {
                            hidePicView()
                            hideVideoView()
                        }
                    }
                }

                override fun getVideoCompletionListener(): CourseVideoViewInstance.OnVideoCompletion {
                    return object : CourseVideoViewInstance.OnVideoCompletion {
                        override fun skip() {}
                        /**
                         * When the native video ends, laya gets a "stop" video action. skip does
                         * nothing.
                         */
                        override fun finish() {
                            LayaActionGroup.sendNoticeLayaAction(
                                LayaActionGroup.createVideoArgs(
                                    "stop", true
                                )
                            )
                        }
                    }
                }
            }
        }
        return mOnCourseCallNativeListener!!
    }

    //是否含有laya互动课件，无课件数据时按laya处理
    private fun hasLayaResource(): Boolean {
        // An empty resource list (no list, or the placeholder case) counts as laya content.
        if (mCourseResourceListData!!.isEmpty()) return true
        if (mIsLayaEmptyFlag) return false
        for (temp in mCourseResourceListData!!) {
            if (temp.type == -1) {
                return true
            }
        }
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back_course_note -> {
                // The end event fires only when login info is delivered as non-null. The exit
                // below does not wait for it.
                RouterQuickAccess.loginService().getInfo().observe(this) { myInfoBean: MyInfoBean? ->
                    if (myInfoBean != null) {
                        MTAEvent.end(
                            52,
                            "courseName",
                            mNameStr,
                            "courseStep",
                            "${RouterQuickAccess.loginService().attendClass}"
                        )
                    }
                }
                CourseVideoViewInstance.getInstance().hiddenVideo()
                callExitPage()
            }
            // Refresh applies only while a laya resource is selected.
            R.id.iv_refresh_course_note -> if (mCurrentResourceBean!!.type == -1) {
                flashPage()
            }
            R.id.iv_preview_course_note -> {
                clickEvent("课件区上一页")
                //laya条件
                if (mPosition <= 1 || mCurrentResourceBean!!.type != -1) {
                    return
                }
                // On a page's first sub-page, stepping back lands on the previous page's last
                // sub-page. For example, mPosition 3 with mPageMap {2=3} moves to page 2, sub-page
                // 3.
                if (mLayaSubjIndex == 1) {
                    val previewPageSubIndex = if (mPageMap.containsKey(mPosition - 1))
                        mPageMap[mPosition - 1]!!
                    else
                        1
                    if (previewPageSubIndex != 1) {
                        mPosition--
                        mLayaSubjIndex = previewPageSubIndex
                        LoggerWriter.d(TAG, "preview1 click subj: " + mPageMap[mPosition].toString() + " mPosition: " + mPosition + ", mLayaSubjIndex: " + mLayaSubjIndex + ", mPageMap: " + mPageMap)
                        jumpToPage(mPosition, mLayaSubjIndex)
                    } else {
                        mLayaSubjIndex = 1
                        mPosition--
                        LoggerWriter.d(TAG, "preview2 click subj: " + mPageMap[mPosition].toString() + " mPosition: " + mPosition + ", mLayaSubjIndex: " + mLayaSubjIndex)
                        jumpToPage(mPosition, mLayaSubjIndex)
                    }
                } else {
                    // Inside a page with several sub-pages, only the sub-page index goes down. For
                    // example, page 2 at sub-page 3 goes to sub-page 2.
                    var subjVal = if (mPageMap.containsKey(mPosition))
                        mPageMap[mPosition]!!
                    else
                        1
                    if (subjVal > 1 && mLayaSubjIndex <= subjVal) {
                        mLayaSubjIndex--
                        LoggerWriter.d(TAG, "preview3 click subj: " + mPageMap[mPosition].toString() + " mPosition: " + mPosition + ", mLayaSubjIndex: " + mLayaSubjIndex + ", mPageMap: " + mPageMap)
                        jumpToPage(mPosition, mLayaSubjIndex)
                    }
                }
                toggleButtonStatus()
            }
            R.id.iv_next_course_note -> {
                clickEvent("课件区下一页")
                //laya条件
                if (mPosition < 1 || mPosition >=
                        mTotal || mCurrentResourceBean!!.type != -1
                ) {
                    return
                }

                val nextPageSubIndex = if (mPageMap.containsKey(mPosition))
                    mPageMap[mPosition]!!
                else
                    1

                // Sub-pages are used up before the page advances. For example, page 2 with three
                // sub-pages goes from sub-page 2 to 3, and from sub-page 3 to page 3, sub-page 1.
                if (nextPageSubIndex > 1 && mLayaSubjIndex < nextPageSubIndex) {
                    mLayaSubjIndex++
                    LoggerWriter.d(TAG, "next1 click subj: " + mPageMap[mPosition].toString() + " mPosition: " + mPosition + ", mLayaSubjIndex: " + mLayaSubjIndex + ", mPageMap: " + mPageMap)
                    jumpToPage(mPosition, mLayaSubjIndex)
                } else {
                    mLayaSubjIndex = 1
                    mPosition++
                    LoggerWriter.d(TAG, "next2 click subj: " + mPageMap[mPosition].toString() + " mPosition: " + mPosition + ", mLayaSubjIndex: " + mLayaSubjIndex)
                    jumpToPage(mPosition, mLayaSubjIndex)
                }
                toggleButtonStatus()
            }
            R.id.iv_course_folder -> {
                mCourseResourceDialogFragment?.let {
                    // The course source id is used as the fragment tag.
                    it.show(requireActivity().supportFragmentManager, mData!!.courceSourceId)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 控制页面按钮状态
     */
    private fun toggleButtonStatus() {
        // At -1 the position is not known yet, so the buttons and label are left alone.
        if (mPosition == -1) return
        mPreview!!.isClickable = mPosition != 1
        mPreview!!.isEnabled = mPosition != 1
        // Next is disabled only when mPosition equals mTotal exactly.
        mNext!!.isClickable = mPosition != mTotal
        mNext!!.isEnabled = mPosition != mTotal
        mCurrentChapterIndex.text = mPosition.toString()
        // For example, mPosition 5 and mTotal 12 show "5" and "/12" followed by the page string.
        mTotalChapter.text = "/" + mTotal + getString(R.string.page)
        KlzzLogWriter.i("CourseNoteFragment.mTotal=" + mTotal +
                ",  mPosition=" + mPosition)
    }

    private fun jumpToCoursePage(pos: Int) {
        // A note without a page number counts as 0, which the range check below rejects.
        val pageNumSel = mNoteList[pos].coursePageNum ?: 0
        // Tapping the note for the current page reloads that page instead of jumping.
        if (pageNumSel == mPosition) {
            flashPage()
            return
        }
        if (pageNumSel < 1 || pageNumSel > mTotal) {
            return
        }
        // Only laya resources move; any jump lands on the first sub-page of the target page.
        if (mCurrentResourceBean!!.type == -1) {
            clickEvent("笔记区第${pageNumSel}页")
            mLayaSubjIndex = 1
            if (pageNumSel > mPosition) {
                mPosition = pageNumSel
                jumpToPage(mPosition, 1)
            } else {
                mPosition = pageNumSel
                jumpToPage(mPosition, 1)
            }
        }
        toggleButtonStatus()
    }

    private fun noteExposure() { //笔记曝光
        // Sends the course fields shared by the three tracking calls (resource id, student id,
        // step, subject, name, course id) with event id 17.
        SensorsDataSecondEvent.event(
            17,
            "coursewareID",
            mCourseData?.courseResourceId,
            "studentId",
            NumberUtils.parserInt(RouterQuickAccess.loginService().uid),
            "courseStep",
            mCourseData?.courseStep,
            "subject",
            mCourseData?.subject.toString(),
            "courseName",
            mCourseData?.chapterName,
            "courseID",
            mCourseData?.liveId.toString()
        )
    }

    private fun stayTime() { //停留时长埋点
        // Example: created at second 1000 and destroyed at 1090, so stayTime is 90.
        val end = System.currentTimeMillis() / 1000
        SensorsDataSecondEvent.event(
            18,
            "coursewareID",
            mCourseData?.courseResourceId,
            "studentId",
            NumberUtils.parserInt(RouterQuickAccess.loginService().uid),
            "courseStep",
            mCourseData?.courseStep,
            "subject",
            mCourseData?.subject.toString(),
            "courseName",
            mCourseData?.chapterName,
            "courseID",
            mCourseData?.liveId.toString(),
            "stayTime",
            end - mStartTime
        )
    }

    private fun clickEvent(name: String) { //笔记点击事件
        // Same fields as noteExposure, plus the element name of what was clicked.
        SensorsDataSecondEvent.event(
            19,
            "coursewareID",
            mCourseData?.courseResourceId,
            "studentId",
            NumberUtils.parserInt(RouterQuickAccess.loginService().uid),
            "courseStep",
            mCourseData?.courseStep,
            "subject",
            mCourseData?.subject.toString(),
            "courseName",
            mCourseData?.chapterName,
            "courseID",
            mCourseData?.liveId.toString(),
            "\$element_name",
            name
        )
    }

    override fun onResume() {
        super.onResume()
        // The video mask follows the fragment's resume and pause so playback tracks visibility.
        videoMask?.resume()
    }

    override fun onPause() {
        super.onPause()
        videoMask?.pause()
    }

    private fun hideVideoView(){
        videoMask!!.videoShowOrHide(false)
    }

    private fun hidePicView(){
        // Visibility is written only when it would change.
        if (ivAudioBg!!.visibility != View.GONE) {
            ivAudioBg!!.visibility = View.GONE
        }
    }

    /**
     * 算出当前课件，全局索引
     */
    private fun calculatePageIndex(resourceId: Int) {
        // Walks the list up to the matching resource. Each earlier resource adds its page count,
        // using mLayaPageSize for laya entries. For example, with [PPT of 4 pages, laya of 5, PPT
        // of 6], choosing the third gives mPosition 1+4+5=10 and index 2.
        mCurrentResourceIndex = 0
        mPosition = 1
        for (bean in mCourseResourceListData!!) {
            if (bean.resourceId == resourceId) {
                mCurrentResourcePageSize = bean.pageSize
                break
            } else {
                mPosition += if (bean.type == -1) mLayaPageSize else bean.pageSize
                mCurrentResourceIndex++
            }
        }
        toggleButtonStatus()
    }
}
