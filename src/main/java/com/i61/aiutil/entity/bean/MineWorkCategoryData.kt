/*
 * Groups course stages under one course type: Gson decodes the category fields, a
 * MineCourseStageData list and an optional MineRecommendCourseMealData offer.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so omitted keys give an empty list, courseType 1, 0 for isPurchase
 * and openCourse, or a null recommendation.
 */
@Keep
data class MineWorkCategoryData(
    @SerializedName("courseStageDataList")
    val courseStageDataList: List<MineCourseStageData> = ArrayList(),
    @SerializedName("courseType")
    val courseType: Int = 1,
    @SerializedName("courseTypeTitle")
    val courseTypeTitle: String = "",
    @SerializedName("isPurchase")
    val isPurchase: Long = 0,
    @SerializedName("openCourse")
    val openCourse: Long = 0,
    @SerializedName("recommendCourseMealData")
    val recommendCourseMealData: MineRecommendCourseMealData? = null,
    @SerializedName("totalWork")
    val totalWork: String = ""
)
