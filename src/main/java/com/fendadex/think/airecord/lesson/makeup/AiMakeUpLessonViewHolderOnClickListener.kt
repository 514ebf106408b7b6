/*
 * Confirm handler for the end-lesson dialog: it records the leave time, ends the failure event
 * with course details, then exits the page.
 */
package com.fendadex.think.airecord.lesson.makeup

import android.app.Dialog
import com.fendadex.common.utils.DateUtils
import com.fendadex.obberen.pad.common.event.MTA2_4Event
import com.fendadex.obberen.pad.common.event.MTAEvent
import com.fendadex.obberen.pad.ui.dialog.MessageDialog

/**
 * 结束上课
 */
class AiMakeUpLessonViewHolderOnClickListener(private val fragment: AiMakeUpLessonFragment) : MessageDialog.OnListener {

    override fun onConfirm(dialog: Dialog) {

        MTA2_4Event.event(14, "leaveTime", DateUtils.getFormatTimes())
        // When mItem is null, both values are passed as null instead of being left out.
        MTAEvent.end(
            fragment.mEventIdFail,
            "campName",
            fragment.mItem?.getChapterName(),
            "courseName",
            fragment.mItem?.getCourseResourceId()
        )

        // Exit comes after both events, because the end event reads fragment fields first.
        fragment.callExitPage() // 退出课程
    }

    /**
     * Cancelling only dismisses the choice and leaves the lesson running.
     */
    override fun onCancel(dialog: Dialog) { }
}
