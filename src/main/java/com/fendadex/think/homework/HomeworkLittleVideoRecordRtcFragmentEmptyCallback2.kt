/*
 * A no-op callback: invoking it has no effect and returns Unit.
 */
package com.fendadex.think.homework

internal object HomeworkLittleVideoRecordRtcFragmentEmptyCallback2 : () -> Unit {
    override fun invoke() {}
}
