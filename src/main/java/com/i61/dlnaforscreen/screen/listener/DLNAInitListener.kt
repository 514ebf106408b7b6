/*
 * Reports whether initialisation succeeded, passing a message on failure.
 */
package com.i61.dlnaforscreen.screen.listener

interface DLNAInitListener {
    fun onSuccess()

    fun onFailure(msg:String?)
}
