/*
 * Declares one no-argument callback, onDismiss, for implementers to supply.
 */
package com.i61.base.util.dialogseq.listener

interface OnDismissListener {
    fun onDismiss()
}
