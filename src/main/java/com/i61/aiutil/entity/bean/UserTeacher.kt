/*
 * Plain holder for a teacher's course category, course type, QR code URL, nickname and WeChat id.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
class UserTeacher (courseCategoryId: Long?=0, courseType: Int?=0, qrCodeUrl: String?=null, teacherNickName: String?=null, weChatId: String?=null)  {
    var courseCategoryId: Long? = null
    var courseType: Int? = null
    var qrCodeUrl: String? = null
    var teacherNickName: String? = null
    var weChatId: String? = null

    /**
     * Omitted arguments give 0 for the two numeric ids; an explicit null stays null.
     */
    init {
        this.courseCategoryId = courseCategoryId
        this.courseType = courseType
        this.qrCodeUrl = qrCodeUrl
        this.teacherNickName = teacherNickName
        this.weChatId = weChatId
    }
}
