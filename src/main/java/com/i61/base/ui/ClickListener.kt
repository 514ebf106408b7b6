/*
 * Callback run when the ViewStatus custom-prompt or no-login button is tapped.
 */
package com.i61.base.ui

interface ClickListener {
    fun onClickCustom()
}
