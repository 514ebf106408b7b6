package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// Bean class for JSON, don't obfuscation bean class
@Keep
class CourseList(
    @SerializedName("courseList")
    val courseList: List<Lesson>? = null,
    @SerializedName("unLockDate")
    val unLockDate: String? = null,
    @SerializedName("prepareCards")
    val prepareCards: List<PrepareData>? = null,
    @SerializedName("unLockDateStr")
    val unLockDateStr: String? = null
)
