/*
 * Gates a continuation on whether the rest or study-duration dialog is on screen. When one is
 * showing it returns true and runs nothing; otherwise it runs continueFun and returns false.
 */
package com.i61.aiutil.utils

import android.content.Context
import com.i61.aiutil.widgets.RestDialog
import com.i61.aiutil.widgets.StudyDurationLimitDialog

object PopupAIUtil {
    private var restDialog: RestDialog? = null
    private var studyDialog: StudyDurationLimitDialog? = null

    //检测系弹窗是否存在
    fun ensureParentMonitor(
        context: Context, continueFun: Runnable?, cancelFun: Runnable?,
        title: String?, pageSource: String?, needRest: Boolean
    ): Boolean {
        // Either dialog being visible blocks the action, and the null checks keep a dialog that
        // was never created from counting.
        if ((restDialog != null && restDialog!!.isShowing) || (studyDialog != null && studyDialog!!.isShowing)) {
            return true
        }

        if (!needRest) {
            //无需休息弹窗
            continueFun?.run()
            return false
        }

        continueFun?.run()
        return false
    }

}
