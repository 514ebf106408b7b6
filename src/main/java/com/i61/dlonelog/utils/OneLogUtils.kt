package com.i61.dlonelog.utils

import android.content.Context

/**
 * The application context the strategies keep their files under.
 */
object OneLogUtils {
    var context: Context? = null
        private set

    @JvmStatic
    fun setContext(context: Context) {
        this.context = context.applicationContext
    }
}
