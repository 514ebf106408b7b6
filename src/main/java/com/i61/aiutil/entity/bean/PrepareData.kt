/*
 * Carries a course's preparation content: titles, cover and video URLs, links, an AR card and
 * on/off switches for the info and preschool cards. Every constructor parameter has a default, so
 * Kotlin also emits a no-argument constructor, which lets Gson keep defaults such as the true
 * switches when JSON keys are absent.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class PrepareData(
    var courseListTitle: String? = null,
    val courseCategoryId: Long = -1L,
    val courseType: Int = 1,
    val coverUrl: String? = null,
    val link: String? = null,
    val picUrl: String? = null,
    val title: String? = null,
    val videoTitle: String? = null,
    val videoUrl: String? = null,
    val courseStageCode: String? = null,
    var markUrl: String? = "",
    @SerializedName("arCameraPrepareCard")
    val arData: ArData? = null,
    val prepareLinkUrl: String? = null,
    @SerializedName("infoCardSwitch")
    val infoCardSwitch: Boolean = true,
    @SerializedName("preschoolCardSwitch")
    val preSchoolCardSwitch: Boolean = true,
    @SerializedName("preschoolCardTitle")
    val preschoolCardTitle:String? = null
) : Serializable, CourseTable {

    /**
     * These are declared in the body rather than the constructor, so they stay null until
     * assigned.
     */
    var urlToPlay: String? = null
    var videoTitleToPlay: String? = null

}
