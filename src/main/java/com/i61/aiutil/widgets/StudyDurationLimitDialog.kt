/*
 * Shows a study-duration limit dialog whose title is formatted with
 * ParentMonitorManager.studyDurationSetting, reports its display and taps through AIMarsUtil, and
 * plays a raw sound while visible. The button roles run against the view ids: tv_cancel is
 * labelled with want_learn and leads to a ChildLockDialog, while tv_confirm runs cancelFun and
 * closes. A successful unlock tracks the click, stores the current date text in LocalStorage and
 * runs continueFun. Cancelling the lock runs cancelFun. The player is created in onCreate, started
 * in onStart and released in onStop.
 */
package com.i61.aiutil.widgets

import android.os.Bundle
import android.widget.TextView
import com.braririo.util.LocalStorage
import com.braririo.util.RxUtils
import com.braririo.util.TimeUtil
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.i61.aimedia.ExoPlayerUtil
import com.i61.aiutil.R
import com.i61.aiutil.manager.ParentMonitorManager
import com.i61.aiutil.utils.AIMarsUtil
import com.i61.base.util.UiUtils
import com.i61.base.widget.CommonDialog
import java.util.Date

class StudyDurationLimitDialog protected constructor() : CommonDialog(null) {
    var pageSource: String? = null
        private set
    var title: String? = null
        private set
    var cancelFun: Runnable? = null
        private set
    private var continueFun: Runnable? = null
    private var player: ExoPlayerUtil? = null

    /**
     * Builds the shared tracking properties; the escaped key is the literal text $title, and
     * pop_title is fixed for every event from this dialog.
     */
    private fun createMarsMap(title: String?, pageSource: String?) = mutableMapOf(
        "\$title" to title,
        "page_source" to pageSource,
        "pop_title" to "学习时长弹窗"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_study_duration)
        setCanceledOnTouchOutside(false)

        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvRemind = findViewById<TextView>(R.id.tv_remind)

        tvCancel.text = UiUtils.getString(R.string.want_learn)
        tvConfirm.text = UiUtils.getString(R.string.study_btn_know)
        // String.format fills the title resource's placeholder with the setting, for example a %s
        // placeholder with a setting of 30 puts 30 into the title, so the resource must carry
        // exactly such a placeholder.
        val sDuration = UiUtils.getString(R.string.study_duration_limit_dialog_title).format(ParentMonitorManager.studyDurationSetting)
        tvTitle.text = sDuration
        tvRemind.text = UiUtils.getString(R.string.study_duration_limit_dialog_content)

        AIMarsUtil.trackDialogPop(createMarsMap(title, pageSource))

        // The tv_cancel view takes the continue path: it closes this dialog first, and the
        // keep-learning click is tracked only once the lock succeeds.
        RxUtils.clickView(tvCancel).subscribe {
            dismiss()
            showChildLockDialog()
        }

        // Tracks the click and runs cancelFun while the dialog still shows, then dismisses it.
        RxUtils.clickView(tvConfirm).subscribe {
            trackClick(title, pageSource, "我知道了")
            cancelFun?.run()
            dismiss()
        }

        player = ExoPlayerUtil(context, null, null, null)
    }

    override fun onStart() {
        super.onStart()
        player?.playAudio(RawResourceDataSource.buildRawResourceUri(R.raw.parent_monitor_study_duration).toString(), false)
    }

    override fun onStop() {
        super.onStop()
        // Closing the dialog releases the sound's player; the next onStart builds a new one.
        player?.releaseAudioPlayer()
    }

    private fun showChildLockDialog() {
        val childLockDialog = ChildLockDialog(context)
        childLockDialog.setOnSelectListener(object: ChildLockDialog.OnLockStatusListener {
            override fun onSucceed() {
                trackClick(title, pageSource, "还想学")
                // Overwrites the same key on every successful unlock with the current time
                // formatted by TimeUtil.formatTimeYearDay.
                LocalStorage.setString("last_study_duration_continue_date", TimeUtil.formatTimeYearDay(Date().time))
                continueFun?.run()
            }

            override fun onCancel() {
                cancelFun?.run()
            }

            override fun onFailed() {

            }

        })
        childLockDialog.show()
    }

    /**
     * Copies the shared properties into a new map per call, so button_name stays out of the pop
     * event.
     */
    private fun trackClick(title: String?, pageSource: String?, buttonName: String) {
        val eventProperty = createMarsMap(title, pageSource)
        eventProperty["button_name"] = buttonName
        AIMarsUtil.trackDialogClickPop(eventProperty)
    }
}
