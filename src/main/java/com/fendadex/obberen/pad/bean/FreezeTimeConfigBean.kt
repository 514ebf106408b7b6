/*
 * Carries a single freeze time value as a plain integer.
 */
package com.fendadex.obberen.pad.bean

data class FreezeTimeConfigBean(
    /**
     * 冻结时间
     */
    val freezeTime: Int
)
