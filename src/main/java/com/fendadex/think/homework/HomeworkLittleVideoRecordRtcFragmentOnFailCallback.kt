/*
 * Failure callback that does nothing when invoked.
 */
package com.fendadex.think.homework

internal object HomeworkLittleVideoRecordRtcFragmentOnFailCallback : () -> Unit {
    override fun invoke() {}
}
