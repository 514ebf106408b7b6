package com.i61.aicourse.videoplayer

import android.app.Application
import com.i61.aimedia.download.ExoUtil

/**
 * 课程视频播放的全局准备: 建好离线视频的缓存与下载管理(恢复未完成的下载)
 */
object ExoMediaPlayer {
    @JvmStatic
    fun init(application: Application) {
        ExoUtil.initDownloadManager()
    }
}
