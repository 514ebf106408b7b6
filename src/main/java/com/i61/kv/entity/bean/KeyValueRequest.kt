/*
 * Request model that adds a terminal code, "AI_Android" by default, to BaseRequest.
 */
package com.i61.kv.entity.bean

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class KeyValueRequest(val terminalDefineCode: String? = "AI_Android") : BaseRequest()
