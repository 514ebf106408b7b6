/*
 * Handles the two buttons of a share-confirmation dialog. Both buttons send a tracking event built
 * from the fragment's course review data, with the event name chosen by positive, and both dismiss
 * the dialog. Cancel runs cancelAction first. OK asks the fragment's view model to sync the share
 * for littleTeacherId, shows a toast, then runs handleAction.
 */
package com.fendadex.think.homework

import com.blankj.utilcode.util.ToastUtils
import com.fendadex.think.homework.view.CommonDialog
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent

internal class SyncBabyShowListener(
    private val positive: Boolean,
    private val fragment: HomeworkLittleVideoSubmitFragment,
    private val littleTeacherId: Int,
    private val handleAction: () -> Unit,
    private val dialog: CommonDialog,
    private val cancelAction: () -> Unit
) : CommonDialog.OnButtonClickListener {
    override fun onCancel() {
        cancelAction.invoke()
        // positive picks one of two event names. If mCourseReviewData is null, every field is sent
        // as null.
        SensorsDataNewEvent.with(if (positive) "baby_show_window_abondon" else "successfully_babyshow_abondon")
            .putContent(
                "courseCategory",
                fragment.mCourseReviewData?.courseCategory)
            .putContent(
                "courseName",
                fragment.mCourseReviewData?.courseName)
            .putContent(
                "courseStep",
                fragment.mCourseReviewData?.courseStep)
            .putContent(
                "courseID",
                fragment.mCourseReviewData?.courseId)
            .putContent(
                "subject",
                fragment.mCourseReviewData?.subjectTypeName)
            .send()
        dialog.dismiss()
    }

    override fun onOK() {
        SensorsDataNewEvent.with(if (positive) "baby_show_window_agree" else "successfully_babyshow_agree")
            .putContent(
                "courseCategory",
                fragment.mCourseReviewData?.courseCategory
            )
            .putContent(
                "courseName",
                fragment.mCourseReviewData?.courseName
            )
            .putContent(
                "courseStep",
                fragment.mCourseReviewData?.courseStep
            )
            .putContent(
                "courseID",
                fragment.mCourseReviewData?.courseId
            )
            .putContent(
                "subject",
                fragment.mCourseReviewData?.subjectTypeName
            )
            .send()
        // If viewModel is null the sync is skipped, but the toast still shows and handleAction
        // still runs.
        fragment.viewModel?.syncBabyShow(littleTeacherId)
        ToastUtils.showShort("已分享")
        handleAction.invoke()
        // The dialog is dismissed last, after handleAction has run.
        dialog.dismiss()
    }
}
