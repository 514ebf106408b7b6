/*
 * Gson model for one configuration entry; KeyValueManager maps configKey to configValue.
 */
package com.i61.kv.entity.bean

import androidx.annotation.Keep

@Keep
data class KeyValueEntity(val configId: Long? = 0, val configKey: String? = "", val configValue: String? = "")
