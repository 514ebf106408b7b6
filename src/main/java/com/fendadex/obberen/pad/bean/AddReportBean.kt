package com.fendadex.obberen.pad.bean

/**
 * 提交举报内容-body
 * @property liveId Int?
 * @property onlineReportId Int?
 * @property status Int?
 * @constructor
 */
data class AddReportBean(
    var liveId:Int?=null,
    var onlineReportId: Int? = null,
    var status: Int? = null //举报类型 1.举报老师 2.举报同学
)
