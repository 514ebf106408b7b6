/*
 * Holds a single global new-tag flag, which stays false unless set.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GlobalNewTagResponse {
    @SerializedName("globalNewTag")
    val globalNewTag: Boolean = false
}
