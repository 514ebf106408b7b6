package com.i61.ailesson.uploader.bean

/**
 * 上传进度(0-100)
 */
data class Progress(val progress: Int)
