/*
 * Holds a single non-null integer littleTeacherId for a sync request.
 */
package com.fendadex.obberen.pad.bean.request

data class SyncBabyShowRequestBean(
        val littleTeacherId: Int
)
