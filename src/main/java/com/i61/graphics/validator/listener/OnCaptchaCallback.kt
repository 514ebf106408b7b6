/*
 * Callback told when the captcha dialog appears and when its check passes or fails.
 */
package com.i61.graphics.validator.listener

interface OnCaptchaCallback {
    fun onCaptchaShow()

    fun onCaptchaCheck(isChecked: Boolean, result: String?)
}
