/*
 * Callback that writes one info log line when invoked, reporting that the virtual display was
 * created.
 */
package com.fendadex.think.homework

import com.fendadex.common.log.LoggerWriter

internal object HomeworkLittleVideoRecordRtcFragmentVirtualDisplayCallback : () -> Unit {
    override fun invoke() {
        LoggerWriter.i("Virtual display created successfully")
    }
}
