/*
 * Shows a rest-reminder dialog whose layout follows the screen orientation, reports its display
 * and button taps through AIMarsUtil, and plays a bundled raw sound while visible. The tv_cancel
 * button runs cancelFun and closes the dialog. The tv_confirm button closes it and opens a
 * ChildLockDialog. A successful unlock tracks the click, stores interval in LocalStorage and runs
 * continueFun, while cancelling the lock runs cancelFun. The player is created in onCreate,
 * started in onStart and released in onStop.
 */
package com.i61.aiutil.widgets

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.braririo.util.LocalStorage
import com.braririo.util.RxUtils
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.i61.aimedia.ExoPlayerUtil
import com.i61.aiutil.R
import com.i61.aiutil.utils.AIMarsUtil
import com.i61.base.widget.CommonDialog

class RestDialog protected constructor() : CommonDialog(null) {
    var pageSource: String? = null
        private set
    var title: String? = null
        private set
    var cancelFun: Runnable? = null
        private set
    private var continueFun: Runnable? = null
    private var player: ExoPlayerUtil? = null
    var interval: List<Long>? = null
        private set

    /**
     * Builds the shared tracking properties; the escaped key is the literal text $title, not a
     * template, and pop_title is fixed for every event from this dialog.
     */
    private fun createMarsMap(title: String?, pageSource: String?) = mutableMapOf(
        "\$title" to title,
        "page_source" to pageSource,
        "pop_title" to "课程学习休息提醒弹窗"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any orientation other than portrait, including undefined, gets the landscape layout.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) { // isPortraitScreen
            setContentView(R.layout.dialog_rest_portrait)
        } else {
            setContentView(R.layout.dialog_rest_landscape)
        }

        AIMarsUtil.trackDialogPop(createMarsMap(title, pageSource))

        // The click is tracked and cancelFun runs while the dialog is still showing; only then is
        // it dismissed.
        RxUtils.clickView(findViewById<View>(R.id.tv_cancel), 1L).subscribe {
            trackClick(title, pageSource, "我要休息")
            cancelFun?.run()
            dismiss()
        }

        // Closes this dialog before the lock dialog opens; the continue click is tracked only
        // after the lock succeeds.
        RxUtils.clickView(findViewById<View>(R.id.tv_confirm), 1L).subscribe {
            dismiss()
            showChildLockDialog()
        }
        setCanceledOnTouchOutside(false)

        player = ExoPlayerUtil(context, null, null, null)
    }

    override fun onStart() {
        super.onStart()
        player?.playAudio(RawResourceDataSource.buildRawResourceUri(R.raw.parent_monitor_rest).toString(), false)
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
                trackClick(title, pageSource, "继续学习")
                // Saves interval only after a successful unlock, passing it as-is, null included.
                LocalStorage.saveData("last_show_rest_pop_interval", interval)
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
     * Starts from a fresh map on each call, so button_name never appears in the pop event or in
     * another click's properties.
     */
    private fun trackClick(title: String?, pageSource: String?, buttonName: String) {
        val eventProperty = createMarsMap(title, pageSource)
        eventProperty["button_name"] = buttonName
        AIMarsUtil.trackDialogClickPop(eventProperty)
    }
}
