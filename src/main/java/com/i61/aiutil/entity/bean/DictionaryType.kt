/*
 * Holds numeric dictionary type constants, such as painting experience.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
object DictionaryType {
    /**
     * 绘画经历
     */
    const val PAINTING_EXPERIENCE = 1L
}
