/*
 * Lists user teachers split into contacted and not-contacted groups plus a full list, alongside a
 * link, a show flag and a tip message, all nullable and null by default.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.UserTeacher

@Keep
class UserTeacherListResponse(
    var addUserTeacherUrl: String? = null,
    var isShow: Int? = null,
    var tipsMessage: String? = null,
    var notContactedList: List<UserTeacher>? = null,
    var contactedList: List<UserTeacher>? = null,
    var userTeacherList: List<UserTeacher>? = null
)
