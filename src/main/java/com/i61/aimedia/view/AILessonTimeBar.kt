package com.i61.aimedia.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.DefaultTimeBar

/**
 * 课程视频的进度条(ExoPlayer的DefaultTimeBar)
 */
class AILessonTimeBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DefaultTimeBar(context, attrs)
