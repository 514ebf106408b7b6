/*
 * Callbacks that report live-room text messages, room destruction, debug logs and errors.
 */
package com.i61.base.entity

interface ILiveRoomDelegate {
    fun onRecvRoomTextMsg(message: String?, userInfo: LiveUserInfo?)
    fun onRoomDestroy(roomId: String?)
    fun onDebugLog(message: String?)
    fun onError(code: Int, message: String?)
}
