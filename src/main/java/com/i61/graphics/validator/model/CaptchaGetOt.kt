/*
 * Get request body asking for a captcha of one type.
 */
package com.i61.graphics.validator.model

class CaptchaGetOt(
    val captchaType: String
)
