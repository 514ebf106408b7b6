package com.i61.graphics.validator.model

/**
 * 滑块验证码: 背景图与拼图块(base64)、本次验证的token和加密坐标用的密钥
 */
class CaptchaGetIt(
    val originalImageBase64: String,
    val jigsawImageBase64: String,
    val token: String,
    val secretKey: String?,
    val result: Boolean
)
