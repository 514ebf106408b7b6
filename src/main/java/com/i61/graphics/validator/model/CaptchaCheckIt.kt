/*
 * Check response payload: captcha type, token, result flag and admin flag.
 */
package com.i61.graphics.validator.model

class CaptchaCheckIt(
    val captchaType: String,
    val token: String,
    val result: Boolean,
    val opAdmin: Boolean
)
