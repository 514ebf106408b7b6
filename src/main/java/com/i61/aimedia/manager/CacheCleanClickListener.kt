/*
 * Forwards a click to CacheManager.clearCacheOnClick, along with the space figures, callbacks and
 * retry count captured at construction.
 */
package com.i61.aimedia.manager

import android.content.Context
import android.view.View
import androidx.core.util.Consumer
import kotlin.jvm.internal.Ref

class CacheCleanClickListener(
    private val needSpaceRef: Ref.LongRef,
    private val availableSpace: Long,
    private val context: Context,
    private val applySpace: Long,
    private val callback: Consumer<Int>?,
    private val callbackOnClose: Consumer<Int>?,
    private val tryTime: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The clicked view is passed on for click tracking.
        CacheManager.clearCacheOnClick(needSpaceRef, availableSpace, context, applySpace, callback, callbackOnClose, tryTime, v)
    }
}
