/*
 * Describes one record theme in a group: its cover, name, lesson id, sentence total and group id,
 * all nullable and null by default.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class RecordThemeGroupListResponse(
    var coverUrl: String? = null,
    var themeName: String? = null,
    var themeRecordId: Long? = null,//课文id
    var lessonNum: Long? = null,//句子总数
    var recordGroupId: Long? = null
)
