package com.fendadex.think.homework

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.fendadex.common.aop.SingleClick
import com.fendadex.common.log.LoggerWriter
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.think.homework.bean.CONFIG_BUBBLE
import com.fendadex.think.homework.bean.CONFIG_POPUP
import com.fendadex.think.homework.utils.startShareTipsAnim
import com.fendadex.think.homework.utils.stopAnim
import com.fendadex.think.homework.view.ShareHomeworkDialog
import com.fendadex.think.homework.view.ShareTipsView
import com.fendadex.think.homework.view.TeacherCommentDialog
import com.fendadex.think.homework.view.mask.CoursewareScaleMask
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment
import com.fendadex.obberen.pad.bean.LittleTeacherBean
import com.fendadex.obberen.pad.common.KlzzNavigator
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider
import com.fendadex.obberen.pad.enums.LauncherEnum
import com.fendadex.obberen.pad.pagebean.CourseReviewData
import com.fendadex.obberen.pad.ui.activity.CommonVideoActivity
import com.fendadex.obberen.pad.ui.dialog2.UploadFileDialog
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener
import com.fendadex.obberen.pad.ui.popwin.VideoWindow
import com.fendadex.obberen.pad.utils.KlzzFileUtils
import com.fendadex.obberen.pad.utils.KlzzToastUtils
import java.io.File

/**
 * 小老师作业页：one question of a little-teacher homework. The courseware plays in Laya; below it
 * the child's work, its review status, the teacher's comment and sharing; the record button leads
 * to the video or picture recorder of the question.
 */
@Route(path = "/homework/homeworklittlevideofragmentnew")
class HomeworkLittleVideoFragmentNew : KlzzBaseLayaFragment(), View.OnClickListener {

    internal var mCourseReviewData: CourseReviewData? = null
    private var mLittleTeacherBean: LittleTeacherBean? = null
    private var viewModel: LittleTeacherViewModel? = null

    private lateinit var currentLayaView: FrameLayout
    private var mLayaContentLayout: FrameLayout? = null
    private var mLayaFullScreenContentLayout: FrameLayout? = null
    private var mTitleTv: TextView? = null
    private var mStatusTv: TextView? = null
    private var mRecordTv: TextView? = null
    private var mTimeTipTv: TextView? = null
    private var mWorkLayout: View? = null
    private var mWorkCoverIv: ImageView? = null
    private var mCommentView: View? = null
    private var mShareView: View? = null
    private var mShareTipsView: ShareTipsView? = null
    private var mThemeIv: ImageView? = null
    private var mBubbleAnimator: ValueAnimator? = null
    private var mVideoWindow: VideoWindow? = null
    private var mGuideVideoUrl: String? = null

    /**
     * The share and comment pages that the course data asks for open once, on the first detail.
     */
    private var mEntryHandled = false

    companion object {
        private const val TAG = "HomeworkLittleVideoFragmentNew"
        private const val REQUEST_PICTURE = 17

        /**
         * The bundle key must match the one read in initData.
         */
        @JvmStatic
        fun getInstance(data: CourseReviewData?): HomeworkLittleVideoFragmentNew {
            val fragment = HomeworkLittleVideoFragmentNew()
            val bundle = Bundle()
            bundle.putParcelable("DATA_COURSE_REVIEW", data)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return if (AndroidUtils.checkIsTable()) R.layout.fragment_homework_little_video_new
        else R.layout.fragment_homework_little_video_new_phone
    }

    override fun getLayoutGameUrl(): String {
        return "file://" + KlzzFileUtils.getCommonCoursePath() + File.separator + "index.js?course=" + mCourseReviewData!!.courceSourceId + "&loadResMode=1"
    }

    override fun getLayoutView(): FrameLayout {
        return currentLayaView
    }

    override fun getOnCourseCallNativeListener(): OnCourseCallNativeListener {
        return object : OnCourseCallNativeListener() {}
    }

    override fun initLauncherProvider(): BaseLayaLaunchProvider = object :
        BaseLayaLaunchProvider(LauncherEnum.LITTLE_TEACHER_REVIEW) {
        override fun getLaunchData(): JsonObject {
            val launchData = JsonObject()
            // The courseware opens at the page of the current question's level ("3_7" gives
            // [3, 7]); a level without "_" opens the last page.
            val level = mCourseReviewData?.currentQuestion?.level
            val split = level?.split("_")
            if (split != null && split.size >= 2) {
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

        override fun getCourseType(): Int = mCourseReviewData?.courseType ?: 1
    }

    override fun initView() {
        mLayaContentLayout = findViewById(R.id.centerContentViewHolder)
        mLayaFullScreenContentLayout = findViewById(R.id.layaFullScreenContentViewHolder)
        mTitleTv = findViewById(R.id.tv_courseware_title)
        mStatusTv = findViewById(R.id.tv_little_video_work_status)
        mRecordTv = findViewById(R.id.btn_record)
        mTimeTipTv = findViewById(R.id.tv_upload_time_tip)
        mWorkLayout = findViewById(R.id.cl_little_video_content)
        mWorkCoverIv = findViewById(R.id.iv_chinese_homework_video_cover)
        mCommentView = findViewById(R.id.btn_teacher_comment)
        mShareView = findViewById(R.id.btn_share)
        mShareTipsView = findViewById(R.id.ll_share_tips)
        mThemeIv = findViewById(R.id.iv_little_teacher_theme)
        findViewById<View>(R.id.iv_back_home_work).setOnClickListener(this)
        findViewById<View>(R.id.btn_guide).setOnClickListener(this)
        findViewById<View>(R.id.iv_chinese_homework_play).setOnClickListener(this)
        mRecordTv?.setOnClickListener(this)
        mCommentView?.setOnClickListener(this)
        mShareView?.setOnClickListener(this)
    }

    override fun initData() {
        currentLayaView = mLayaContentLayout!!
        mCourseReviewData = arguments?.getParcelable("DATA_COURSE_REVIEW")
        if (mCourseReviewData == null) {
            KlzzToastUtils.showErrorMsg("数据加载异常")
            LoggerWriter.e("小老师作业页，因mItem为Null退出界面！")
            callExitPage()
            return
        }
        LoggerWriter.i(TAG, "小老师作业页，mItem is $mCourseReviewData")
        val data = mCourseReviewData!!
        mTitleTv?.text = (data.currentQuestionIndex + 1).toString() + "/" + data.questionSize + "  " +
                (data.currentQuestion?.chapterLinkTypeName ?: "")

        // The view model is the activity's, so the recorder and submit pages share its state.
        viewModel = bindingActivity?.getViewModel(LittleTeacherViewModel::class.java)
        viewModel?.resetState()
        viewModel?.getLittleTeacherData()?.observe(this) { updateLayout(it) }
        viewModel?.getGuideVideoUrlData()?.observe(this) { mGuideVideoUrl = it }
        // The share bubble's settings may come after the question's work: its bubble is read again.
        viewModel?.getLittleTeacherAllConfigBean()?.observe(this) {
            mLittleTeacherBean?.let { bean -> updateShareView(bean.uploadStatus != 0 && !bean.isPic) }
        }
        viewModel?.getAnimationUrlData()?.observe(this) { url ->
            mThemeIv?.let { Glide.with(this).load(url).into(it) }
        }
        viewModel?.getAnimation()
        viewModel?.getGuideVideo()

        enterCloudAnim {
            disperseCloudAnim()
            initLaya()
            requestDetail()
        }
    }

    private fun requestDetail() {
        val data = mCourseReviewData ?: return
        viewModel?.getLittleVideoDetail(data.courseId, data.currentQuestion?.level, data.currentQuestionIndex.toString())
    }

    /**
     * Shows the work of the current question as the server has it: not uploaded, waiting for
     * review, rejected or commented (getBubbleName).
     */
    private fun updateLayout(bean: LittleTeacherBean?) {
        bean ?: return
        mLittleTeacherBean = bean
        viewModel?.setSubject(bean.subject)
        val uploaded = bean.uploadStatus != 0
        mRecordTv?.text = getString(if (uploaded) R.string.little_teacher_record_again else R.string.little_teacher_record)
        mRecordTv?.isEnabled = true
        mTimeTipTv?.visibility = View.GONE
        // limitTime is in epoch seconds; 0 or less means no deadline.
        if (!uploaded && bean.limitTime > 0 && bean.limitTime < System.currentTimeMillis() / 1000) {
            mRecordTv?.isEnabled = false
            mTimeTipTv?.visibility = View.VISIBLE
            mTimeTipTv?.text = getString(R.string.little_teacher_expired)
            showExpireDialog()
        }
        val bubble = bean.bubbleName
        mStatusTv?.visibility = if (StringUtils.isEmpty(bubble)) View.GONE else View.VISIBLE
        mStatusTv?.text = bubble
        mWorkLayout?.visibility = if (uploaded) View.VISIBLE else View.GONE
        if (uploaded) {
            val cover = when {
                bean.isPic -> bean.imageIdList?.firstOrNull()
                StringUtils.isEmpty(bean.coverUrl) -> bean.videoImgUrl
                else -> bean.coverUrl
            }
            mWorkCoverIv?.let { Glide.with(this).load(cover).into(it) }
        }
        mCommentView?.visibility = if (bean.isIfComment) View.VISIBLE else View.GONE
        updateShareView(uploaded && !bean.isPic)

        if (bean.isIfComment && bean.isFirstPopUpCommentWindow == true) {
            // The server shows the comment by itself only once.
            viewModel?.showComment(bean.littleTeacherId)
            showCommentDialog()
        } else if (!mEntryHandled && mCourseReviewData!!.isToDetail && bean.isIfComment) {
            showCommentDialog()
        } else if (!mEntryHandled && mCourseReviewData!!.isToShare && uploaded) {
            showShareDialog()
        }
        mEntryHandled = true
    }

    private fun updateShareView(canShare: Boolean) {
        if (canShare && viewModel?.isShowShareView() == true) {
            mShareView?.visibility = View.VISIBLE
            mShareTipsView?.visibility = View.VISIBLE
            mShareTipsView?.setView(viewModel?.getBubbleConfig(CONFIG_BUBBLE))
            mBubbleAnimator = mShareTipsView?.startShareTipsAnim(mBubbleAnimator)
        } else {
            mShareView?.visibility = View.GONE
            mShareTipsView?.visibility = View.GONE
            mShareTipsView?.stopAnim(mBubbleAnimator)
        }
    }

    private fun showExpireDialog() {
        val dialog = UploadFileDialog(childFragmentManager)
        dialog.setFailText(getString(R.string.little_teacher_expired))
        // Both buttons only close the dialog; the page stays to show the courseware.
        dialog.setOnButtonClickListener(object : UploadFileDialog.OnButtonClickListener {
            override fun onReUpload() {}
            override fun onClose() {}
        })
        dialog.show()
    }

    private fun showCommentDialog() {
        val bean = mLittleTeacherBean ?: return
        TeacherCommentDialog(
            bindingActivity, childFragmentManager, bean,
            viewModel?.getBubbleConfig(CONFIG_POPUP), viewModel?.isShowShareView() == true,
            { updateLayout(bean) }, { showShareDialog() }
        ).show()
    }

    private fun showShareDialog() {
        val config = viewModel?.getBubbleConfig(CONFIG_POPUP)
        SensorsDataNewEvent.with("lt_share")
            .putContent("shareType", viewModel?.getShareType())
            .putContent("status", viewModel?.getShareStatus())
            .send()
        ShareHomeworkDialog(
            bindingActivity, childFragmentManager, config?.title, config?.coinTips,
            config?.star, config?.coin, mCourseReviewData
        ).show()
    }

    /**
     * Pictures go through the editor first; videos are recorded on the record page.
     */
    private fun toRecord() {
        val bean = mLittleTeacherBean
        if (bean == null || !viewModel!!.isRequested) {
            ToastUtils.showShort(R.string.little_teacher_loading)
            return
        }
        stopVideo()
        if (bean.isPic) {
            val intent = Intent(bindingActivity, PicEditActivity::class.java)
            intent.putExtra("MAX_SELECT_NUM", 9)
            startActivityForResult(intent, REQUEST_PICTURE)
        } else {
            KlzzNavigator.getInstance<KlzzNavigator>(this).toHomeworkLittleVideoRecord(mCourseReviewData, bean)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The editor answers 0 with the edited pictures; any other answer leaves the page as it is.
        if (requestCode == REQUEST_PICTURE && resultCode == 0) {
            val paths = data?.getStringArrayListExtra("extra_path") ?: return
            KlzzNavigator.getInstance<KlzzNavigator>(this).toHomeworkLittlePicRecord(mLittleTeacherBean, mCourseReviewData, paths)
        }
    }

    private fun playWork() {
        val url = mLittleTeacherBean?.videoUrl
        if (StringUtils.isEmpty(url)) {
            LoggerWriter.i(TAG, "视频链接为空！！！")
            return
        }
        if (mVideoWindow == null || !mVideoWindow!!.isShow) {
            val location = IntArray(2)
            mWorkCoverIv!!.getLocationInWindow(location)
            mVideoWindow = VideoWindow(activity, url, false)
                .setVideoSize(mWorkCoverIv!!.measuredWidth, mWorkCoverIv!!.measuredHeight)
                .setXOffset(location[0])
                .setYOffset(location[1])
                .show() as VideoWindow
        }
    }

    private fun stopVideo() {
        if (mVideoWindow?.isShow == true) {
            mVideoWindow?.cancel()
        }
    }

    private fun playGuideVideo() {
        if (StringUtils.isEmpty(mGuideVideoUrl)) {
            ToastUtils.showShort(R.string.little_teacher_loading)
            return
        }
        startActivity(
            CommonVideoActivity.getCallingIntent(
                bindingActivity, mGuideVideoUrl, false, true, true, false,
                true, false, true, false, 1, false
            )
        )
    }

    @SingleClick
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back_home_work -> {
                stopVideo()
                finish()
            }
            R.id.btn_record -> toRecord()
            R.id.btn_guide -> playGuideVideo()
            R.id.iv_chinese_homework_play -> playWork()
            R.id.btn_teacher_comment -> showCommentDialog()
            R.id.btn_share -> showShareDialog()
        }
    }

    internal fun coursewareScaleUp() {
        currentLayaView = mLayaFullScreenContentLayout!!
        mLayaFullScreenContentLayout?.visibility = View.VISIBLE
        mLayaFullScreenContentLayout?.post { refreshLayaShadowLocation() }
        addMask(CoursewareScaleMask(bindingActivity, R.layout.layout_courseware_scale_down) {
            coursewareScaleDown()
        })
    }

    private fun coursewareScaleDown() {
        currentLayaView = mLayaContentLayout!!
        mLayaFullScreenContentLayout?.visibility = View.INVISIBLE
        addScaleUpMask()
        refreshLayaShadowLocation()
    }

    private fun addScaleUpMask() {
        val layoutId = if (DeviceUtils.isTablet()) R.layout.layout_courseware_scale_up_musk
        else R.layout.layout_courseware_scale_up_musk_phone
        addMask(CoursewareScaleMask(bindingActivity, layoutId) { coursewareScaleUp() })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Back from the recorder or submit page: the detail may have changed.
        if (!hidden && mCourseReviewData != null) {
            addScaleUpMask()
            requestDetail()
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        if (topFragment == this && mCourseReviewData != null) {
            addScaleUpMask()
            if (!isLayaEnable && viewModel?.isRequested == true) {
                initLaya()
                requestDetail()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        stopVideo()
    }

    override fun onDestroyView() {
        mShareTipsView?.stopAnim(mBubbleAnimator)
        super.onDestroyView()
    }
}
