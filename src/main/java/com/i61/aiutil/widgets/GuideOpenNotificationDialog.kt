/*
 * Dialog asking the user to enable notifications, with a portrait or landscape layout chosen from
 * the orientation at creation. On create it logs an exposure event through MarsUtil. The close
 * icon dismisses the dialog. The open button logs a click event and opens the app's system
 * settings page through PermissionUtils. Both events carry the page title, page source and the
 * fixed pop title in marsTitle.
 */
package com.i61.aiutil.widgets

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.braririo.util.RxUtils
import com.blankj.utilcode.util.PermissionUtils
import com.i61.aiutil.R
import com.i61.aiutil.mars.MarsUtil
import com.i61.base.widget.CommonDialog

class GuideOpenNotificationDialog(context: Context, private val pageSource: String, private val pageTitle: String) : CommonDialog(context) {

    private val marsTitle = "消息开启引导弹窗"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            R.layout.dialog_open_notification_portrait
        } else {
            R.layout.dialog_open_notification_landscape
        })
        trackExposure(pageSource, pageTitle)
        RxUtils.clickView(findViewById<ImageView>(R.id.iv_close)).subscribe {
            dismiss()
        }
        RxUtils.clickView(findViewById<TextView>(R.id.tv_open)).subscribe {
            trackClick(pageSource, pageTitle)
            // The dialog stays showing after settings open, and outside taps are disabled below.
            PermissionUtils.launchAppDetailsSettings()
        }
        setCanceledOnTouchOutside(false)
    }

    private fun trackClick(pageSource: String, pageTitle: String) {
        // button_name is read from the button's current text, so the event records what was
        // displayed. The \$ escape keeps a literal dollar sign in the key.
        MarsUtil.trackDialogClickPop(mapOf("\$title" to pageTitle,"pop_title" to marsTitle, "page_source" to pageSource,
            "button_name" to findViewById<TextView>(R.id.tv_open).text.toString()))
    }

    private fun trackExposure(pageSource: String, pageTitle: String) {
        MarsUtil.trackDialogPop(mapOf("\$title" to pageTitle,"pop_title" to marsTitle, "page_source" to pageSource))
    }
}
