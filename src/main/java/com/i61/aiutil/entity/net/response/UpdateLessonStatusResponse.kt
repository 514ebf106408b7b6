/*
 * Carries one integer course status, defaulting to 0 in the Kotlin constructor.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UpdateLessonStatusResponse(
    @SerializedName("courseStatus")
    var courseStatus:Int=0
)
