/*
 * Word captcha payload: base64 image, token, key and an optional word list.
 */
package com.i61.graphics.validator.model

class WordCaptchaGetIt(
    val originalImageBase64: String,
    val result: Boolean,
    val token: String,
    val secretKey: String,
    val wordList: List<String>?
)
