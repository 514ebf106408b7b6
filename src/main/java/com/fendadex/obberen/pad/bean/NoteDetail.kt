/*
 * One note entry with a name, its text and a uid, all nullable.
 */
package com.fendadex.obberen.pad.bean

import androidx.annotation.Keep

@Keep
data class NoteDetail(
    var name: String? = null,
    var note: String? = null,
    var uid: Int? = null,
)
