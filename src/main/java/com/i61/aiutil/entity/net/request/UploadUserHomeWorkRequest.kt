/*
 * Pairs a homework URL with a user course; workUrl may be null, and both fields have defaults.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class UploadUserHomeWorkRequest(
    var userCourseId:Long = 0,
    var workUrl:String? = ""
):BaseRequest()
