/*
 * Callback run when the ViewStatus network-unavailable reload button is tapped.
 */
package com.i61.base.ui

interface StatusListener {
    fun onLoadRetry()
}
