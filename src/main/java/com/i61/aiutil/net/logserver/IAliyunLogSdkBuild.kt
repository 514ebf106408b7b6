/*
 * Supplies a log, the target store (which also keys the client cache) and a tag.
 */
package com.i61.aiutil.net.logserver

import com.aliyun.sls.android.producer.Log

interface IAliyunLogSdkBuild {
    fun buildLog(): Log?
    fun getLogStore(): String
    fun getTag(): String?
}
