package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

/**
 * 当天学习时长: studyTime为空时是查询, 否则是保存当天累计时长(秒)
 */
@Keep
data class StudyDurationRequest(var date: String, var studyTime: Int?) : BaseRequest()
