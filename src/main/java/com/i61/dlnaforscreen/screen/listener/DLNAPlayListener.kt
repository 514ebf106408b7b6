/*
 * Reports the result of playing a file path, with a code and message on failure.
 */
package com.i61.dlnaforscreen.screen.listener

interface DLNAPlayListener {
    fun onSuccess(filePath: String?)
    fun onFailure(filePath: String?,code:Int,msg:String?)
}
