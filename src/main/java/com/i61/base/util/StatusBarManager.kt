/*
 * Sets an activity's status bar color from a resource, first blending it with the eye-protection
 * filter color whenever the blue filter is on.
 */
package com.i61.base.util

import android.app.Activity
import androidx.annotation.ColorRes
import com.braririo.util.StatusBarUtils

/**
 * 状态栏管理，处理状态栏和护眼模式的样式逻辑
 */
object StatusBarManager {

    fun setActivityWindowsStatusBarColor(
        activity: Activity,
        @ColorRes colorResId: Int
    ) {
        // If resources is null, the whole update is skipped.
        var statusBarColorInt = activity.resources?.getColor(colorResId)
        statusBarColorInt?.let {
            if (EyeProtectionManager.isBlueFilterViewOn) {
                statusBarColorInt =
                    EyeProtectionManager.blendColor(EyeProtectionManager.filterColor, it)
            }
            StatusBarUtils.setWindowStatusBarColor(activity.window, statusBarColorInt!!)
        }
    }
}
