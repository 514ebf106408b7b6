/*
 * Note payload for one course page of a media resource; every field is nullable and defaults to
 * null.
 */
package com.fendadex.obberen.pad.bean

import androidx.annotation.Keep

@Keep
data class NoteBean(
    var resourceId: Long? = null,//媒体资源id
    var coursePageNum: Int? = null,
    var type: Int? = null,
    var noteData: ArrayList<NoteDetail?>? = null
) : BaseJsonBean()
