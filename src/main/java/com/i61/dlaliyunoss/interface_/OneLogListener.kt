package com.i61.dlaliyunoss.interface_

/**
 * 日志策略的上报结果回调
 */
interface OneLogListener {
    fun onUploadComplete(resultCode: Int, clientTag: String)
}
