/*
 * Reports the result of a named control action, with a code and message on failure.
 */
package com.i61.dlnaforscreen.screen.listener

interface DLNAControlListener {
    fun onSuccess(action: String?)

    fun onFailure(action: String?,code:Int,msg:String?)

}
