/*
 * Carries a result code, SUCCEED, CANCEL or Failed, which defaults to CANCEL.
 */
package com.i61.aiutil.entity

open class ChildLockData @JvmOverloads constructor(val result:Int= CANCEL) {

    companion object {
        const val Failed = -1
        const val SUCCEED = 1
        const val CANCEL = 0
    }
}
