/*
 * Function object that does nothing when invoked, used as an empty share-sync callback.
 */
package com.fendadex.think.homework

internal object SyncBabyShowNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
