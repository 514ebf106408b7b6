/*
 * Callback contract for ExoPlayer download-speed samples, giving each event's load time, bytes
 * loaded and bitrate estimate.
 */
package com.i61.aibrowser.inter

import com.google.android.exoplayer2.analytics.AnalyticsListener

interface ICourseInteract {
    fun onDownloadSpeedChange(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    )
}
