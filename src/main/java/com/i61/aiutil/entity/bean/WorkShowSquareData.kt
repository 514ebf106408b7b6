/*
 * Carries one work entry of a work square, with its author, media URLs, sizes and counters, filled
 * by Gson from JSON. It also serves as a Photo for the image viewer. The like state and list
 * position are mutable, so the caller can update them in place. The nullable fields default to
 * empty strings, zero or -1 when a key is absent.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.github.iielse.imageviewer.core.Photo
import com.google.gson.annotations.SerializedName

/**
 * Keeps the field names intact under shrinking, so Gson's reflective matching against JSON keys
 * such as categoryId still works.
 */
@Keep
data class WorkShowSquareData(
    var position:Int = 0,
    val id: Long = 0,
    var isLike: Boolean = false,
    var likeNum: Long = 0,
    val userHeadUrl: String? = "",
    val userNickName: String? = "",
    val userBirthYear: Int? = 0,
    val userBirthMonth: Int? = 0,
    val workUrl: String? = "",
    val compressUrl: String? = "",
    val gmtCreate: String? = "",
    val height: Int? = -1,
    val homeworkId: String? = "",
    val photoFrameUrl: String? = "",
    val ranking: Int? = -1,
    val title: String? = "",
    val uploadTime: String? = "",
    val userId: Long? = -1,
    val viewNum: Long? = 0,
    val courseId: Long? = 0,
    @SerializedName("categoryId")
    val courseCategoryId: Long? = 0,
    val voiceUrl: String? = "",
    val width: Int? = -1,
    val detailWorkUrl: String? = "",
    val workType: Int? = 0,
    val videoUrl: String? = "",
    val videoLen: Int? = 0,
    val audioUrls: String? = "",
    val audioLens: Int? = 0,
    val compositeVideoUrl: String? = "",
    val compositeVideoLen: Int? = 0,
    val detailClickUrl: String? = "",
    val headClickUrl: String? = "",
):Photo{
    // The image viewer identifies items by their list position.
    override fun id(): Long {
        // Items whose position was never set all report id 0.
        return position.toLong()
    }

    override fun itemType(): Int {
        // Every item reports the same type, 1.
        return 1
    }
}
