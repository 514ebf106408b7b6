/*
 * Function object that does nothing when invoked, for use wherever a no-argument callback is
 * required.
 */
package com.fendadex.think.homework

internal object CommentDialogNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
