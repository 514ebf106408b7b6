package com.i61.aimedia.callback

import android.view.View

/**
 * Player events sent to the host. The View arguments are the clicked views, never null.
 */
interface IVideoPlayerActionCallback {
    fun onRefreshVideoPlayerControlViewCB()
    fun onPlayerControllerVisibleCB(visibility: Int)
    fun onSwitchScreenCB()
    fun updateStartPositionCB()
    fun onCurrentVideoPlayEndedCB()
    fun onNavBackViewClickedCB(v: View)
    fun onPlayViewClickedCB(v: View)
    fun onPauseViewClickedCB(v: View)
    fun onSwitchScreenClickedCB(v: View)
    fun onReplayViewClickedCB(v: View)
    fun onNextViewClickedCB(v: View)
}
