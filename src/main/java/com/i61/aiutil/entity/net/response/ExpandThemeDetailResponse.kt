/*
 * Serializable theme detail with a title, a description, a record id, a URL and a session list;
 * every field is nullable.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.ExpandThemeCourseSessionData
import java.io.Serializable

@Keep
class ExpandThemeDetailResponse(
    var title: String? = null,
    var desc: String? = null,
    var recordId: Long? = null,
    var url: String? = null,
    var list: List<ExpandThemeCourseSessionData>? = null
) : Serializable
