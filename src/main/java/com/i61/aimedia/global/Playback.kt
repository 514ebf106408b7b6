/*
 * Declares the player operations and state a music service drives, with PlaybackCallbacks
 * reporting track start and end back to it.
 */
package com.i61.aimedia.global

interface Playback {

    val mIsPlaying: Boolean

    fun setDataSource(path: String?): Boolean

    fun setNextDataSource(path: String?)

    fun setCallbacks(callbacks: PlaybackCallbacks?)

    val mIsInitialized: Boolean

    fun start(): Boolean

    fun pause(): Boolean

    fun release()

    fun duration(): Int

    fun position(): Int

    fun seek(whereto: Int): Int

    fun setVolume(vol: Float): Boolean

    /**
     * @return the audio session ID.
     */
    val mAudioSessionId: Int

    /**
     * ExoPlaybackImpl calls onTrackStart on a ready state at position 0, and onTrackEnded on the
     * ended state.
     */
    interface PlaybackCallbacks {
        /**
         * On current track completed.
         */
        fun onTrackEnded()

        /**
         * On current track started.
         */
        fun onTrackStart()
    }
}
