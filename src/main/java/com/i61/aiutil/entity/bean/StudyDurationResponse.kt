package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
data class StudyDurationResponse(var studyTime: Int = 0)
