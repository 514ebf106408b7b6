/*
 * Shows a grid of up to nine homework pictures, lets the child add, preview and remove them, then
 * uploads them and reports the result as a question submission. initData reads the course and
 * submission beans from the arguments, observes the shared view model's upload outcome, and fills
 * the grid adapter from the passed paths. Submitting runs uploadAndSubmit, then the upload
 * callback, then submitHomework, then the view model. The view model's success message then picks
 * a challenge-next dialog or a success dialog, and both lead to the submit page or the next
 * question. mCourseReviewData and mLittleTeacherBean are shared state that this screen changes and
 * passes to the next fragment.
 */
package com.fendadex.think.homework

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.i61.base.pictureselector.GlideEngine
import com.fendadex.common.base.CommonActivity
import com.fendadex.common.log.LoggerWriter
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.think.homework.adapter.GridImageAdapter
import com.fendadex.think.homework.bean.CommonDialogConfig
import com.fendadex.think.homework.bean.FileUploadBean
import com.fendadex.think.homework.bean.UploadResultBean
import com.fendadex.think.homework.utils.MediaUploadManager
import com.fendadex.think.homework.view.CommonDialog
import com.fendadex.obberen.pad.base.KlzzBaseFragment
import com.fendadex.obberen.pad.bean.LittleTeacherBean
import com.fendadex.obberen.pad.bean.LittleTeacherSubmitResponseBean
import com.fendadex.obberen.pad.common.KlzzNavigator
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent
import com.fendadex.obberen.pad.pagebean.CourseReviewData
import com.fendadex.obberen.pad.pagebean.getTargetIndex
import com.fendadex.obberen.pad.utils.KlzzToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@Route(path = "/homework/homeworklittlepicturerecordfragment")
class HomeworkLittlePictureRecordFragment : KlzzBaseFragment<CommonActivity>(),
    View.OnClickListener {
    /**
     * Set in initView; initData attaches the adapter here, so a null recycler leaves the grid
     * without an adapter.
     */
    private var picRecycler: RecyclerView? = null
    private var submit: Button? = null
    private var titleView: TextView? = null
    /**
     * Course and question list for this session; currentQuestionIndex is changed when moving to
     * the next question and the object is passed on to the next fragment.
     */
    private var mCourseReviewData: CourseReviewData? = null
    /**
     * Taken from the hosting activity in initData, so other fragments of the same activity that
     * ask for the same class may use the same instance.
     */
    private var viewModel: LittleTeacherViewModel? = null
    /**
     * Submission record that submitHomework updates with image paths and statuses before it is
     * handed to the submit page.
     */
    private var mLittleTeacherBean: LittleTeacherBean? = null
    private var mAdapter: GridImageAdapter? = null
    /**
     * Starting list built from the DATA_PATH argument and given to the adapter; later additions go
     * straight into the adapter's data.
     */
    private var mDatas: ArrayList<LocalMedia>? = null
    /**
     * Opens the picture editor for the remaining slots: with 4 pictures already shown,
     * MAX_SELECT_NUM is 9 - 4 = 5.
     */
    private val onAddPicClickListener = GridImageAdapter.OnAddPicClickListener {
        val intent = Intent(bindingActivity, PicEditActivity::class.java)
        val mode: Int = 9 - (mAdapter?.data?.size ?: 0)
        intent.putExtra("MAX_SELECT_NUM", mode)
        // Request code 17 is the one onActivityResult checks before it reads the returned paths.
        startActivityForResult(intent, 17)
    }

    /**
     * Opens a full-list preview starting at the tapped position; the title bar is hidden through
     * the style object.
     */
    private val onPicClickListener =
        GridImageAdapter.OnPicClickListener { position -> //预览
            val selectorStyle = PictureSelectorStyle()
            val titleBarStyle = TitleBarStyle()
            titleBarStyle.isHideTitleBar = true
            selectorStyle.setTitleBarStyle(titleBarStyle)
            // mAdapter is asserted non-null here, which holds only after initData has built the
            // adapter.
            PictureSelector.create(bindingActivity)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .isPreviewFullScreenMode(false)
                .setSelectorUIStyle(selectorStyle)
                .startActivityPreview(
                    position, true,
                    mAdapter!!.data
                )
        }
    /**
     * After a deletion the submit button is re-checked so it cannot stay enabled on an empty grid.
     */
    private val onPicDelClickListener =
        GridImageAdapter.OnDelPicClickListener { refreshSubmitViewStatus() }

    /**
     * Enables submit only when the adapter holds at least one picture; a missing adapter or
     * missing data counts as zero and disables it.
     */
    private fun refreshSubmitViewStatus() {
        submit?.let {
            it.isEnabled = (mAdapter?.data?.size ?: 0) > 0
        }
    }

    //返回的对话框
    private fun showBackConfirmDialog() {
        // Dialog warning that leaving discards the work; the config's text slots come from string
        // resources.
        val dialog = CommonDialog(
            childFragmentManager, CommonDialogConfig(
                getString(R.string.return_reminder),
                getString(R.string.creation_return_anyway),
                null,
                getString(R.string.creation_edit),
                getString(R.string.creation_return_anyway_button),
                null
            )
        )
        // The OK callback does nothing, so the dialog just closes and editing goes on; only the
        // cancel callback leaves the screen.
        dialog.setOnButtonClickListener(object : CommonDialog.OnButtonClickListener {
            override fun onOK() {}
            override fun onCancel() {
                finish()
            }
        })
        dialog.setOnCloseListener { dialog.dismiss() }
        dialog.show()
    }

    //挑战下一个对话框
    private fun showChallengeDialog(bean: LittleTeacherSubmitResponseBean) {
        // With no next chapter level the dialog is skipped and no challenge event is sent; the
        // user goes straight to the submit page.
        if (StringUtils.isEmpty(bean.nextChapterLevel)) {
            //没有下一个问题，跳转到提交页面
            toSubmitPage()
            return
        }
        //埋点
        SensorsDataNewEvent
            .with("pop_challenge_next")
            .putContent("courseCategory", mCourseReviewData?.courseCategory)
            .putContent("courseName", mCourseReviewData?.courseName)
            .putContent("courseStep", mCourseReviewData?.courseStep)
            .putContent("courseID", mCourseReviewData?.courseId)
            .putContent("subject", mCourseReviewData?.subjectTypeName)
            .putContent(
                "signInStatus",
                if (mCourseReviewData != null && mCourseReviewData!!.checkStatus == 0) "否" else "是"
            )
            .send()
        //有下一个问题
        val dialog = CommonDialog(
            childFragmentManager, CommonDialogConfig(
                getString(R.string.next_question),
                getString(R.string.challenge_next_question_tips),
                null,
                getString(R.string.continue_challenge),
                getString(R.string.not_now),
                R.drawable.icon_toast_next
            )
        )
        // Continue: resolves the next chapter level to a question index and opens that question,
        // or falls back to the submit page.
        dialog.setOnButtonClickListener(object : CommonDialog.OnButtonClickListener {
            override fun onOK() {
                //埋点
                SensorsDataNewEvent
                    .with("pop_continue")
                    .putContent("courseCategory", mCourseReviewData?.courseCategory)
                    .putContent("courseName", mCourseReviewData?.courseName)
                    .putContent("courseStep", mCourseReviewData?.courseStep)
                    .putContent("courseID", mCourseReviewData?.courseId)
                    .putContent("subject", mCourseReviewData?.subjectTypeName)
                    .send()
                //清除屏幕，跳转到新页面
                val targetIndex =
                    if (mCourseReviewData != null) mCourseReviewData!!.getTargetIndex(bean.nextChapterLevel) else null
                // A null index (no course data) or -1 (level not found) means there is no next
                // question to open.
                if (targetIndex == null || targetIndex == -1) {
                    //没有下一个问题，跳转到提交页面
                    toSubmitPage()
                    return
                }
                // Example: with questionSize 3, target 2 opens the third question; target 3 is out
                // of range and goes to the submit page.
                if (targetIndex < (mCourseReviewData?.questionSize
                        ?: 0)
                ) {
                    // The index is written before navigating, so the video fragment receives the
                    // course data already pointing at the new question.
                    mCourseReviewData?.currentQuestionIndex = targetIndex
                    KlzzNavigator.getInstance<KlzzNavigator>(ActivityUtils.getTopActivity())
                        .startWithPopTo(HomeworkLittleVideoFragmentNew::class.java)
                        .toHomeworkLittleVideo(mCourseReviewData)
                } else {
                    //没有下一个问题，跳转到提交页面
                    toSubmitPage()
                }
                dialog.dismiss()
            }

            // Not now: sends the decline event and goes to the submit page instead of the next
            // question.
            override fun onCancel() {
                //埋点
                SensorsDataNewEvent.with("pop_not")
                    .putContent("courseCategory", mCourseReviewData?.courseCategory)
                    .putContent("courseName", mCourseReviewData?.courseName)
                    .putContent("courseStep", mCourseReviewData?.courseStep)
                    .putContent("courseID", mCourseReviewData?.courseId)
                    .putContent("subject", mCourseReviewData?.subjectTypeName)
                    .send()
                //跳转到提交页面
                toSubmitPage()
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * Shown when there is no next question to offer; both buttons close it and open the submit
     * page.
     */
    private fun showSuccessDialog() {
        val dialog = CommonDialog(
            childFragmentManager, CommonDialogConfig(
                getString(R.string.creation_submit_success),
                null,
                null,
                getString(R.string.common_confirm),
                null,
                R.drawable.icon_toast_success
            )
        )
        dialog.setOnButtonClickListener(object : CommonDialog.OnButtonClickListener {
            override fun onOK() {
                dialog.dismiss()
                toSubmitPage()
            }

            override fun onCancel() {
                dialog.dismiss()
                toSubmitPage()
            }
        })
        dialog.show()
    }

    /**
     * 处理上传截图页面的结果信息呢
     */
    private fun submitHomework(uploadResultBeanList: List<UploadResultBean>) {
        // Callers pass a non-empty list; uploadAndSubmit returns early on an empty one, so index 0
        // exists.
        val bean = uploadResultBeanList[0]
        val fileIds: MutableList<String>
        val fileUrlList: MutableList<String>
        // File ids are collected in upload order, which follows the adapter's picture order.
        fileIds = ArrayList(uploadResultBeanList.size)
        for (bean in uploadResultBeanList) {
            fileIds.add(bean.fileId)
        }
        fileUrlList = ArrayList(uploadResultBeanList.size)
        for (bean in uploadResultBeanList) {
            fileUrlList.add(bean.fileUrl)
        }
        // Sends the ids together with the current question's level and the course id; the level is
        // null when the index or question list is missing. Integer.parseInt throws unless courseId
        // is a numeric string.
        viewModel?.uploadLittleVideo(
            mCourseReviewData?.currentQuestionIndex?.let {
                mCourseReviewData?.questionListBean?.list?.get(it)?.level
            },
            Integer.parseInt(mCourseReviewData?.courseId),
            null,
            0,
            fileIds,
            null
        )
        // The record keeps local picture paths from the adapter, not the uploaded URLs.
        mLittleTeacherBean?.imageIdList = mAdapter?.data?.map { it.path }
        LoggerWriter.i("上传成功")
        // These status values are set here and carried to the submit page by toSubmitPage.
        mLittleTeacherBean?.uploadStatus = 1
        mLittleTeacherBean?.verifyStatus = 1
        mLittleTeacherBean?.ifComment = false
        mLittleTeacherBean?.commentResult = 0
    }

    /**
     * Replaces the navigation stack up to the submit fragment and passes both shared beans to it.
     */
    internal fun toSubmitPage() {
        KlzzNavigator.getInstance<KlzzNavigator>(ActivityUtils.getTopActivity())
            .startWithPopTo(HomeworkLittleVideoSubmitFragment::class.java)
            .toHomeworkLittleVideoSubmit(mLittleTeacherBean, mCourseReviewData)
    }

    /**
     * Sends the submit event, starts the upload timer and uploads every picture currently in the
     * grid.
     */
    private fun uploadAndSubmit() {
        //埋点
        SensorsDataNewEvent
            .with("writing_submit")
            .putContent("courseCategory", mCourseReviewData?.courseCategory)
            .putContent("courseName", mCourseReviewData?.courseName)
            .putContent("courseStep", mCourseReviewData?.courseStep)
            .putContent("courseID", mCourseReviewData?.courseId)
            .putContent("subject", mCourseReviewData?.subjectTypeName)
            .putContent(
                "signInStatus",
                if (mCourseReviewData != null && mCourseReviewData!!.checkStatus == 0) "否" else "是"
            )
            .send()

        //埋点。记录开始时间
        SensorsDataNewEvent.beginTime("upload_result_writing")

        // One upload entry per picture path, in grid order; null when the adapter has no data
        // list.
        val uploads: MutableList<FileUploadBean>?
        val pictureUrls = mAdapter?.data
        if (pictureUrls != null) {
            uploads = ArrayList(pictureUrls.size)
            for (media in pictureUrls) {
                uploads.add(FileUploadBean(media.path))
            }
        } else {
            uploads = null
        }

        //上传图返回结果做相应处理
        MediaUploadManager(bindingActivity).uploadFiles(
            uploads,
            4098,
            object : MediaUploadManager.OnUploadFileCallBack {
                // Only the first result's status decides success; the timer end event is sent in
                // both cases, with the first result's error message as the reason.
                override fun onCallBack(uploadResultBeanList: List<UploadResultBean>) {
                    // An empty result list returns before the timer end event, so no result event
                    // is sent for it.
                    if (uploadResultBeanList.size == 0) return
                    val bean = uploadResultBeanList[0]
                    if (bean.status == 1) {
                        LoggerWriter.i("上传成功")
                        submitHomework(uploadResultBeanList)
                        KlzzToastUtils.show("上传成功")
                    }
                    //埋点
                    SensorsDataNewEvent.endTime("upload_result_writing")
                        .putContent("courseCategory", mCourseReviewData?.courseCategory)
                        .putContent("courseName", mCourseReviewData?.courseName)
                        .putContent("courseStep", mCourseReviewData?.courseStep)
                        .putContent("courseID", mCourseReviewData?.courseId)
                        .putContent("subject", mCourseReviewData?.subjectTypeName)
                        .putContent(
                            "Isitsuccessful", if (bean.status == 1) "成功" else "失败"
                        )
                        .putContent(
                            "signInStatus", if (mCourseReviewData != null && mCourseReviewData!!.checkStatus == 0) "否" else "是"
                        )
                        .putContent("reason", bean.errorMsg)
                        .send()
                }

                // Retry re-enters onClick through the button, so the submit event is sent again
                // and the timer restarts.
                override fun onReUpload() {
                    submit?.performClick()
                    LoggerWriter.i("重新上传")
                }
            })
    }

    /**
     * Tablets get the tablet layout and other devices the phone layout, with the same view ids
     * used in initView.
     */
    override fun getLayoutId(): Int = if (AndroidUtils.checkIsTable()) {
            R.layout.fragment_homework_little_picture
        } else {
            R.layout.fragment_homework_little_picture_phone
        }

    /**
     * Reads arguments, registers the upload observers, fills the grid and sets the title; it needs
     * the views found in initView, since null views make the safe calls skip those steps.
     */
    override fun initData() {
        val arguments = arguments
        // Without arguments this shows a toast and returns, leaving the screen open with no
        // adapter or observers.
        if (arguments == null) {
            ToastUtils.showShort("数据异常")
            return
        }
        mCourseReviewData = arguments.getParcelable("DATA_COURSE_REVIEW")
        mLittleTeacherBean = arguments.getParcelable("DATA_LITTLE_TEACHER")

        // Course data is required by every later step; without it the screen closes.
        if (mCourseReviewData == null) {
            KlzzToastUtils.showErrorMsg("数据加载异常")
            LoggerWriter.e("小老师录制页，因mItem为Null退出界面！")
            finish()
            return
        }
        viewModel = bindingActivity?.getViewModel(LittleTeacherViewModel::class.java)
        LoggerWriter.i("HomeworkLittlePictureRecordFragment", "LittleTeacherViewModel:" + viewModel.hashCode())
        // Failure from the view model: ends the stay-time timer with a failed result and the
        // message as the reason.
        viewModel?.uploadFailedMessage?.observe(this) {
            SensorsDataNewEvent.endTime("spent_Time", "stayTime")
                .putContent("courseCategory", mCourseReviewData?.courseCategory)
                .putContent("courseName", mCourseReviewData?.courseCategory)
                .putContent("courseName", mCourseReviewData?.courseName)
                .putContent("courseStep", mCourseReviewData?.courseStep)
                .putContent("courseID", mCourseReviewData?.courseId)
                .putContent("reason", it)
                .putContent("subject", mCourseReviewData?.subjectTypeName)
                .putContent("Isitsuccessful", "否")
                .putContent(
                    "signInStatus",
                    if (mCourseReviewData != null && mCourseReviewData!!.checkStatus == 0) "否" else "是"
                )
                .send()
        }
        // Success from the view model: the payload says whether a next chapter level exists.
        viewModel?.uploadSuccessMessage?.observe(this) {
            LoggerWriter.i("HomeworkLittlePictureRecordFragment", "上传成功，有下一题$it")
            // A one-question course always gets the success dialog. Example: questionSize 1 with a
            // next level still shows success; questionSize 3 with a next level shows the challenge
            // dialog.
            if (mCourseReviewData!!.questionSize != 1 && !StringUtils.isEmpty(it.nextChapterLevel)) {
                showChallengeDialog(it)
            } else {
                showSuccessDialog()
            }

            //埋点
            SensorsDataNewEvent.endTime("spent_Time", "stayTime")
                .putContent("courseCategory", mCourseReviewData?.courseCategory)
                .putContent("courseName", mCourseReviewData?.courseName)
                .putContent("courseStep", mCourseReviewData?.courseStep)
                .putContent("courseID", mCourseReviewData?.courseId)
                .putContent("Isitsuccessful", "是")
                .putContent("subject", mCourseReviewData?.subjectTypeName)
                .putContent(
                    "signInStatus",
                    if (mCourseReviewData != null && mCourseReviewData!!.checkStatus == 0) "否" else "是"
                )
                .send()
        }

        //往page中加入数据
        val dataIntent = arguments.getStringArrayList("DATA_PATH")
        // Each path from the arguments becomes a local media item; a missing list leaves the grid
        // empty.
        mDatas = ArrayList()
        if (dataIntent != null) {
            for (path in dataIntent) {
                mDatas?.add(LocalMedia.generateLocalMedia(bindingActivity, path))
            }
        }
        mAdapter = GridImageAdapter(
            context, onAddPicClickListener, onPicDelClickListener, onPicClickListener
        )
        mAdapter?.setList(mDatas)
        // The grid is capped at nine, the same limit the add listener uses to work out the
        // remaining slots.
        mAdapter!!.setSelectMax(9)
        picRecycler?.adapter = mAdapter

        // Title format is position/total plus the type name. Example: index 0 of 3 gives "1/3  "
        // followed by the name.
        titleView?.text =
            (mCourseReviewData!!.currentQuestionIndex + 1).toString() + "/" + mCourseReviewData!!.questionSize + "  " + (mCourseReviewData!!.currentQuestion?.chapterLinkTypeName)
    }

    /**
     * Finds the views and wires clicks to this fragment; the grid shows three pictures per row.
     */
    override fun initView() {
        // Each view is cast as nullable, so a layout without that id leaves the field null.
        picRecycler = findViewById(R.id.rv_pic) as RecyclerView?

        (findViewById(R.id.iv_back_home_work) as View).setOnClickListener(this)
        submit = findViewById(R.id.btn_submit) as Button?
        submit?.setOnClickListener(this)
        titleView = findViewById(R.id.tv_courseware_title) as TextView?

        picRecycler?.layoutManager = GridLayoutManager(bindingActivity, 3)
    }

    /**
     * Handles pictures returned by the editor opened with request code 17.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 17) {
            // Only result code 0 is handled, and it needs the returned data; the frame URL is read
            // only to log it.
            if (resultCode == 0) {
                // 图片选择结果回调
                data ?: return

                // The first path is logged, or the text "null" when no list came back.
                val list = data.getStringArrayListExtra("extra_path")
                val mFrameUrl = data.getStringExtra("extra_frame_url")
                LoggerWriter.i((if (list != null) list[0] else "null") + mFrameUrl)

                //从原有的mAdapter中获取最后一个的坐标
                val lastPosition = mAdapter?.data?.size?.minus(1)
                // No path list means nothing is added and the button state stays the same.
                if (list == null) return

                val media: List<LocalMedia> = list.map {
                    LocalMedia.generateLocalMedia(bindingActivity, it)
                }

                // New pictures are added after the existing ones, keeping the earlier order.
                mAdapter?.data?.addAll(media)
                // The grid is redrawn only when the adapter already had a data list when the
                // result arrived.
                if (lastPosition != null)
                    mAdapter?.notifyDataSetChanged()
                // Re-checked after adding so submit becomes enabled once the grid has at least one
                // picture.
                refreshSubmitViewStatus()
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Back asks for confirmation first; submit starts the upload; other views do nothing here.
        when (v?.id) {
            R.id.iv_back_home_work -> showBackConfirmDialog()
            R.id.btn_submit -> uploadAndSubmit()
            else -> {}
        }
        // The click is reported for tracking after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {
        private const val TAG = "HomeworkLittlePicture"

        /**
         * Builds the fragment with the three argument keys that initData reads back; null values
         * are stored as given.
         */
        @JvmStatic
        fun getInstance(
            item: CourseReviewData?,
            data: LittleTeacherBean?,
            path: ArrayList<String>?
        ): HomeworkLittlePictureRecordFragment {
            val fragment = HomeworkLittlePictureRecordFragment()
            val bundle = Bundle()
            bundle.putStringArrayList("DATA_PATH", path)
            bundle.putParcelable("DATA_COURSE_REVIEW", item)
            bundle.putParcelable("DATA_LITTLE_TEACHER", data)
            fragment.arguments = bundle
            return fragment
        }
    }
}
