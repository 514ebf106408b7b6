/*
 * Records a cached file's key, timestamp and size, all nullable with defaults.
 */
package com.i61.aimedia.entity

import androidx.annotation.Keep
import com.braririo.util.TimeUtil

@Keep
class CacheFileInfo(
    var key: String? = "",
    var timestamp: Long? = 0L,
    var size: Long? = 0L,
) {

    /**
     * Size is divided by 0x100000 (1 MiB) in whole numbers, so 5 000 000 bytes shows as 4 M.
     */
    override fun toString(): String {
        return "CacheFileInfo(key=$key, timestamp=$timestamp - > (${
            TimeUtil.parseFormatTimeHMS24((timestamp ?: 0L).toString())
        })," + " size=$size -> (${size?.div(0x100000L)} M))"
    }

}
