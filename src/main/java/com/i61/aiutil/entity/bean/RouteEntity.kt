/*
 * Pairs a cover image URL with a URL to jump to and optional text.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
class RouteEntity(
    var imgUrl: String? = null,  // 封面图
    var jumpUrl: String? = null,  // 跳转的url
    var content: String? = null
)
