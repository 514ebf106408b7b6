/*
 * Carries year, month, painting experience and nickname as read-only values; @JvmOverloads gives
 * Java callers constructors that take any leading subset of these arguments, with defaults for the
 * rest.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
class UserAwardsRequest @JvmOverloads constructor(

    /**
     * 年
     */
    val year: Int = 0,

    /**
     * 月
     */
    val month: Int = 0,

    /**
     * 年度绘画累计经验值
     */
    val paintingExp: Long = 0,

    /**
     * 用户昵称
     */
    val nickName: String? = null
): BaseRequest()
