/*
 * Check request body: captcha type, the answer's point JSON and token.
 */
package com.i61.graphics.validator.model

class CaptchaCheckOt(
    val captchaType: String,
    val pointJson: String,
    val token: String
)
