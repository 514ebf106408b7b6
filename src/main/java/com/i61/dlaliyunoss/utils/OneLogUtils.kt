/*
 * Keeps one shared, nullable Context reachable without any instance.
 */
package com.i61.dlaliyunoss.utils

import android.content.Context

class OneLogUtils {
    companion object {

        var context: Context? = null

    }
}
