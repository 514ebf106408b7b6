/*
 * Holds the detail data for one work: its image, video and audio links, banner, sharing text and
 * uploader info, all settable from constructor defaults so a partly filled response still builds.
 * Fields left out keep their defaults: 0 for id and like count, 1 for ranking, empty strings for
 * the video, audio, course picture and share fields, and null for most others. @Keep stops code
 * shrinking from removing or renaming the class and its members. The class implements the image
 * viewer library's Photo, so a work can be passed to that viewer directly through id() and
 * itemType().
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.github.iielse.imageviewer.core.Photo

/**
 * 作品详情实体
 */
@Keep
data class WorkDetailResponse(
    /**
     * banner内容
     */
    var bannerContent: String?=null,

    /**
     * 广告ID
     */
    var bannerId: Long?=null,

    /**
     * 作品广告图
     */
    var bannerImageUrl: String?=null,

    /**
     * banner跳转链接
     */
    var bannerJumpLink: String?=null,

    /**
     * 课程ID
     */
    var courseId: Long?=null,

    /**
     * 作品详情页链接
     */
    var detailWorkUrl: String?=null,

    /**
     * 创建时间
     */
    var gmtCreate: String?=null,

    /**
     * 高度
     */
    var height: Int?=0,

    /**
     * ID
     */
    var id: Long=0L,

    /**
     * 是否点赞
     */
    var isLike: Boolean=false,

    /**
     * 点赞数
     */
    var likeNum: Long=0L,

    /**
     * 作品原图链接
     */
    var originalWorkUrl: String?=null,

    /**
     * 作品相框
     */
    var photoFrameUrl: String?=null,

    /**
     * 排名
     */
    var ranking: Int=1,

    /**
     * 分享链接
     */
    var shareLink: String?=null,

    /**
     * 分享二维码
     */
    var shareQrCode: String?=null,

    /**
     * 作品标题
     */
    var title: String?=null,

    /**
     * 上传时间
     */
    var uploadTime: String?=null,

    /**
     * 用户出生月份
     */
    var userBirthMonth: Int?=null,

    /**
     * 用户出生年份
     */
    var userBirthYear: Int?=null,

    /**
     * 用户头像
     */
    var userHeadUrl: String?=null,

    /**
     * 用户昵称
     */
    var userNickName: String?=null,

    /**
     * 浏览量
     */
    var viewNum: Long?=null,

    /**
     * 作品voice链接
     */
    var voiceUrl: String?=null,

    /**
     * 宽度
     */
    var width: Int?=0,
    /**
     * 作品分类
     */
    var categoryId: Int?=0,

    /**
     * 作品类型
     */
    val workType:Int?=0,

    /**
     * 视频作品链接
     */
    val videoUrl:String?="",

    /**
     * 视频作品时长
     */
    val videoLen:Int?=0,

    /**
     * 图片作品音频链接
     */
    val audioUrls:String?="",

    /**
     * 图片作品音频时长
     */
    val audioLens:Int?=0,

    /**
     * 合成视频链接
     */
    val compositeVideoUrl:String?="",

    /**
     * 合成视频时长
     */
    val compositeVideoLen:Int?=0,

    /**
     * 课程封面图
     */
    val coursePictureUrl:String?="",
    /**
     * 分享标题
     */
    val shareTitle:String?="",
    /**
     * 分享描述
     */
    val shareDesc:String?="",



    /**
     * 作品id
     */
    var workId:Long?=null,




    /**
     * 作品的唯一id
     */
    var homeWorkId:String?=null,



    var locationOrder: Int = 0 ,
    var pageSource: String? =null
):Photo {

    /**
     * Hands the viewer the id property itself, so an instance whose id was never set reports 0L.
     */
    override fun id(): Long {
        return id
    }

    /**
     * Returns the constant 1 whatever the field values are, so every work has the same item type
     * in the viewer.
     */
    override fun itemType(): Int {
        return 1
    }
}
