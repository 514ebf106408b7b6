/*
 * Holds the data for sharing a multi-homework result: course name, share text and image, the
 * user's avatar and nickname, and an H5 share link, each read by Gson from the JSON key named in
 * its annotation.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MultiHomeworkShareDataResponse(
    /**
     *课程名称
     */
    @SerializedName("courseName")
    val courseName: String = "",
    /**
     *分享途径
     */
    @SerializedName("shareContent")
    val shareContent: String?,
    /**
     *获取分享图片资源路径
     */
    @SerializedName("shareImageUrl")
    val shareImageUrl: String = "",
    /**
     *获取分享内容
     */
    @SerializedName("shareText")
    val shareText: String = "",
    /**
     *用户头像
     */
    @SerializedName("userHeadUrl")
    val userHeadUrl: String = "",
    /**
     *h5分享链接地址
     */
    @SerializedName("h5ShareLinkUrl")
    val h5ShareLinkUrl: String = "",
    /**
     *用户昵称
     */
    @SerializedName("userNickName")
    val userNickName: String = ""
)
