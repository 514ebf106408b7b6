/*
 * Sets up the captcha module and shows the puzzle dialog. init maps an environment code to a base
 * URL, builds the shared ServerApi into Configuration.server and records the pad flag. It must run
 * before anything reads that lateinit field. showCaptchaDialog forwards the dialog's show, failure
 * and success events to one OnCaptchaCallback, and getCaptchaEntry turns a numeric captcha type
 * into a fixed scene label.
 */
package com.i61.graphics.validator

import android.app.Activity
import android.content.Context

import com.i61.graphics.validator.listener.OnCaptchaCallback
import com.i61.graphics.validator.network.Configuration
import com.i61.graphics.validator.utils.DisplayUtil
import com.i61.graphics.validator.widget.BlockPuzzleDialog

object CaptchaGraphicsManager {

    /**
     * An environment code outside 0 to 3 yields an empty base URL.
     */
    fun init(ctx: Context, environment: Int, isPad: Boolean) {
        // 0: production, 1: test, 2: development, 3: pre-production
        val url: String = when (environment) {
            0 -> "https://gw-sp.example"
            1 -> "https://gw-sp-test.example"
            2 -> "http://gw-sp-dev.example"
            3 -> "https://gw-sp-preprod.example"
            else -> ""
        }
        Configuration.server = Configuration.getServer(ctx, url)
        DisplayUtil.isPad = isPad
    }

    fun showCaptchaDialog(activity: Activity?, appScene: String?, onCaptchaCallback: OnCaptchaCallback?) {
        // With no activity, nothing is shown and the callback is never called.
        if (activity == null) return
        val dialog = BlockPuzzleDialog(activity, appScene)
        dialog.setOnResultsListener(object : BlockPuzzleDialog.OnResultsListener {
            override fun onDialogShow() {
                onCaptchaCallback?.onCaptchaShow()
            }

            // Failures and successes share one callback method and differ only by the boolean
            // flag.
            override fun onResultFailed(msg: String?) {
                onCaptchaCallback?.onCaptchaCheck(false, msg)
            }

            override fun onResultsClick(result: String?) {
                onCaptchaCallback?.onCaptchaCheck(true, result)
            }

        })
        dialog.show()
    }

    /**
     * Types 1 to 7 each return a fixed label; any other value returns an empty string.
     */
    fun getCaptchaEntry(captchaType: Int): String {
        val entry = when (captchaType) {
            1 -> "登录前-短信登录"
            2 -> "登录前-忘记密码"
            3 -> "登录前-微信扫码登录"
            4 -> "登录前-Apple ID授权"
            5 -> "登录后-修改密码"
            6 -> "登录后-注销账号"
            7 -> "登录前-密码错误弹窗-注册账号"
            else -> ""
        }
        return entry
    }

}
