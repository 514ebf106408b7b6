/*
 * Callback that does nothing when invoked, for callers that require a function value.
 */
package com.fendadex.think.homework

internal object HomeworkLittleVideoRecordRtcFragmentEmptyCallback1 : () -> Unit {
    override fun invoke() {}
}
