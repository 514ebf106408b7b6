/*
 * On video completion, finish sends Laya a stop video notice with the flag true; skip does
 * nothing.
 */
package com.fendadex.think.review

import com.fendadex.obberen.pad.utils.command.sender.LayaActionGroup
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance

class KnowledgeReviewVideoCompletionListener : CourseVideoViewInstance.OnVideoCompletion {
    override fun finish() {
        LayaActionGroup.sendNoticeLayaAction(
                LayaActionGroup.createVideoArgs("stop", true)
        )
    }

    override fun skip() {

    }
}
