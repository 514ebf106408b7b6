package com.fendadex.think.homework

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.fendadex.common.base.CommonActivity
import com.fendadex.common.log.LoggerWriter
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.think.homework.bean.CommonDialogConfig
import com.fendadex.think.homework.bean.FileUploadBean
import com.fendadex.think.homework.bean.UploadResultBean
import com.fendadex.think.homework.utils.MediaUploadManager
import com.fendadex.think.homework.video.VideoUtils
import com.fendadex.think.homework.view.CommonDialog
import com.fendadex.obberen.pad.base.KlzzBaseFragment
import com.fendadex.obberen.pad.bean.LittleTeacherBean
import com.fendadex.obberen.pad.bean.LittleTeacherSubmitResponseBean
import com.fendadex.obberen.pad.common.KlzzNavigator
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent
import com.fendadex.obberen.pad.pagebean.CourseReviewData
import com.fendadex.obberen.pad.pagebean.getTargetIndex
import com.fendadex.obberen.pad.ui.dialog2.UploadFileDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.io.File

/**
 * 小老师作品提交页：shows the recorded video or the submitted pictures. A video that is still a
 * local file is uploaded and submitted from here; then the next question is offered.
 */
@Route(path = "/homework/homeworklittlevideofragmentsubmit")
class HomeworkLittleVideoSubmitFragment : KlzzBaseFragment<CommonActivity>(), View.OnClickListener {

    internal var mCourseReviewData: CourseReviewData? = null
    internal var viewModel: LittleTeacherViewModel? = null
    private var mLittleTeacherBean: LittleTeacherBean? = null

    private var mTitleTv: TextView? = null
    private var mStatusTv: TextView? = null
    private var mCoverIv: ImageView? = null
    private var mSubmitView: View? = null
    private var mRecordAgainView: View? = null

    companion object {
        private const val TAG = "HomeworkLittleVideoSubmit"

        /**
         * The bundle keys must match the ones read in initData.
         */
        @JvmStatic
        fun getInstance(bean: LittleTeacherBean?, data: CourseReviewData?): HomeworkLittleVideoSubmitFragment {
            val fragment = HomeworkLittleVideoSubmitFragment()
            val bundle = Bundle()
            bundle.putParcelable("DATA_LITTLE_TEACHER", bean)
            bundle.putParcelable("DATA_COURSE_REVIEW", data)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = if (AndroidUtils.checkIsTable()) R.layout.fragment_homework_little_video_submit
        else R.layout.fragment_homework_little_video_submit_phone

    override fun initView() {
        mTitleTv = findViewById(R.id.tv_courseware_title)
        mStatusTv = findViewById(R.id.tv_little_video_work_status)
        mCoverIv = findViewById(R.id.iv_chinese_homework_video_cover)
        mSubmitView = findViewById(R.id.btn_submit)
        mRecordAgainView = findViewById(R.id.btn_record)
        findViewById<View>(R.id.iv_back_home_work).setOnClickListener(this)
        mSubmitView?.setOnClickListener(this)
        mRecordAgainView?.setOnClickListener(this)
    }

    override fun initData() {
        mCourseReviewData = arguments?.getParcelable("DATA_COURSE_REVIEW")
        mLittleTeacherBean = arguments?.getParcelable("DATA_LITTLE_TEACHER")
        val data = mCourseReviewData
        val bean = mLittleTeacherBean
        if (data == null || bean == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        viewModel = bindingActivity?.getViewModel(LittleTeacherViewModel::class.java)
        viewModel?.uploadSuccessMessage?.observe(this) { onSubmitted(it) }
        viewModel?.uploadFailedMessage?.observe(this) {
            SensorsDataNewEvent.endTime("upload_result_littleTeacher")
                .putContent("Isitsuccessful", "失败").putContent("reason", it).send()
            showFailDialog(it ?: getString(R.string.little_teacher_upload_failed))
        }
        mTitleTv?.text = (data.currentQuestionIndex + 1).toString() + "/" + data.questionSize + "  " +
                (data.currentQuestion?.chapterLinkTypeName ?: "")
        val cover = when {
            bean.isPic -> bean.imageIdList?.firstOrNull()
            StringUtils.isEmpty(bean.videoImgUrl) -> bean.videoUrl
            else -> bean.videoImgUrl
        }
        mCoverIv?.let { Glide.with(this).load(cover).into(it) }
        if (needUpload()) {
            mStatusTv?.text = getString(R.string.little_teacher_wait_submit)
        } else {
            showSubmitted()
            // Pictures were submitted by the picture page: offer the baby show right away.
            if (bean.isDisplayBabyShow == true) {
                showSyncBabyShowDialog(true, bean.littleTeacherId, SyncBabyShowNoOpAction, SyncBabyShowNoOpAction)
            }
        }
    }

    /**
     * A recorded or picked video that is still a file on this device has to be uploaded.
     */
    private fun needUpload(): Boolean {
        val bean = mLittleTeacherBean ?: return false
        val path = bean.videoUrl
        return !bean.isPic && !StringUtils.isEmpty(path) && File(path).exists()
    }

    private fun showSubmitted() {
        mSubmitView?.visibility = View.GONE
        mStatusTv?.text = getString(R.string.little_teacher_submitted)
    }

    private fun uploadAndSubmit() {
        val bean = mLittleTeacherBean ?: return
        val data = mCourseReviewData ?: return
        mSubmitView?.isEnabled = false
        // The video's length in seconds goes with the submit; an unreadable file sends none.
        val videoTime = try {
            (VideoUtils.getVideoDuration(bean.videoUrl) / 1000).toInt()
        } catch (e: Exception) {
            null
        }
        SensorsDataNewEvent.beginTime("upload_result_littleTeacher")
        MediaUploadManager(bindingActivity).uploadFiles(
            listOf(FileUploadBean(bean.videoUrl)), 4099,
            object : MediaUploadManager.OnUploadFileCallBack {
                override fun onCallBack(resultBeanList: List<UploadResultBean>) {
                    mSubmitView?.isEnabled = true
                    val result = resultBeanList.firstOrNull() ?: return
                    if (result.status != 1) {
                        LoggerWriter.e(TAG, "上传失败：" + result.errorMsg)
                        return
                    }
                    // The server knows the uploaded file and its cover by their ids.
                    viewModel?.uploadLittleVideo(
                        data.currentQuestion?.level, Integer.parseInt(data.courseId),
                        result.fileId?.toIntOrNull(), result.firstImgId?.toIntOrNull() ?: 0,
                        null, videoTime
                    )
                    bean.videoUrl = result.fileUrl
                    bean.videoImgUrl = result.firstImgUrl
                }

                override fun onReUpload() {
                    uploadAndSubmit()
                }
            })
    }

    private fun onSubmitted(response: LittleTeacherSubmitResponseBean) {
        LoggerWriter.i(TAG, "提交成功：$response")
        SensorsDataNewEvent.endTime("upload_result_littleTeacher").putContent("Isitsuccessful", "成功").send()
        mLittleTeacherBean?.apply {
            uploadStatus = 1
            verifyStatus = 1
            ifComment = false
            commentResult = 0
        }
        showSubmitted()
        if (mLittleTeacherBean?.isDisplayBabyShow == true) {
            val next = ShowChallengeDialogAction(this, response)
            showSyncBabyShowDialog(false, response.id ?: 0, next, next)
        } else {
            showChallengeDialog(response)
        }
    }

    private fun showSyncBabyShowDialog(positive: Boolean, littleTeacherId: Int, handleAction: () -> Unit, cancelAction: () -> Unit) {
        val dialog = CommonDialog(
            childFragmentManager, CommonDialogConfig(
                getString(R.string.little_teacher_baby_show_title),
                getString(R.string.little_teacher_baby_show_content),
                null,
                getString(R.string.little_teacher_baby_show_agree),
                getString(R.string.not_now),
                null
            )
        )
        dialog.setOnButtonClickListener(SyncBabyShowListener(positive, this, littleTeacherId, handleAction, dialog, cancelAction))
        dialog.show()
    }

    /**
     * Offers the next question when the server names one that this course holds; otherwise the
     * homework is done and the question page shows the submitted work.
     */
    internal fun showChallengeDialog(bean: LittleTeacherSubmitResponseBean) {
        val data = mCourseReviewData ?: return
        val targetIndex = if (StringUtils.isEmpty(bean.nextChapterLevel)) -1 else data.getTargetIndex(bean.nextChapterLevel)
        if (data.questionSize == 1 || targetIndex < 0 || targetIndex >= data.questionSize) {
            showSuccessDialog()
            return
        }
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
        dialog.setOnButtonClickListener(object : CommonDialog.OnButtonClickListener {
            override fun onOK() {
                dialog.dismiss()
                data.setCurrentQuestionIndex(targetIndex)
                toQuestionPage()
            }

            override fun onCancel() {
                dialog.dismiss()
                toQuestionPage()
            }
        })
        dialog.show()
    }

    private fun showSuccessDialog() {
        val dialog = CommonDialog(
            childFragmentManager, CommonDialogConfig(
                getString(R.string.creation_submit_success), null, null,
                getString(R.string.common_confirm), null, R.drawable.icon_toast_success
            )
        )
        dialog.setOnButtonClickListener(object : CommonDialog.OnButtonClickListener {
            override fun onOK() {
                dialog.dismiss()
                toQuestionPage()
            }

            override fun onCancel() {
                dialog.dismiss()
                toQuestionPage()
            }
        })
        dialog.show()
    }

    /**
     * Back to the question page (at the question now current), closing the recorder pages.
     */
    private fun toQuestionPage() {
        KlzzNavigator.getInstance<KlzzNavigator>(ActivityUtils.getTopActivity())
            .startWithPopTo(HomeworkLittleVideoFragmentNew::class.java)
            .toHomeworkLittleVideo(mCourseReviewData)
    }

    private fun showFailDialog(failText: String) {
        if (!isAdded) return
        val dialog = UploadFileDialog(childFragmentManager)
        dialog.setFailText(failText)
        dialog.setOnButtonClickListener(object : UploadFileDialog.OnButtonClickListener {
            override fun onReUpload() {
                uploadAndSubmit()
            }

            override fun onClose() {}
        })
        dialog.show()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back_home_work, R.id.btn_record -> finish()
            R.id.btn_submit -> uploadAndSubmit()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
