/*
 * Describes one course stage and its homework entries, decoded by Gson and nested in
 * MineWorkCategoryData stage lists.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Property workDataList reads the JSON key userCourseDataList, and homeworkNum is a string
 * defaulting to "0".
 */
@Keep
data class MineCourseStageData(
    @SerializedName("courseStageCode")
    val courseStageCode: String = "",
    @SerializedName("courseStageId")
    val courseStageId: Long?,
    @SerializedName("courseStageName")
    val courseStageName: String = "",
    @SerializedName("homeworkNum")
    val homeworkNum: String = "0",
    @SerializedName("submitAll")
    val submitAll: Int = 0,
    @SerializedName("userCourseDataList")
    val workDataList: List<UserCourseData> = arrayListOf()
)
