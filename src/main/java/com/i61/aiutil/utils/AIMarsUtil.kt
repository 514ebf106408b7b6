/*
 * Sends popup exposure and popup button-click analytics events, logging each payload at debug
 * level first and then passing the map unchanged to the statistics tracker.
 */
package com.i61.aiutil.utils

import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager

class AIMarsUtil {
    companion object {
        fun trackDialogPop(map: Map<String, String?>) {
            LogUtil.debug("上报弹窗曝光：" + map)
            StatisticManager.trackEvent("exposure_pop", map)
        }

        fun trackDialogClickPop(map: Map<String, String?>) {
            LogUtil.debug("上报弹窗按钮点击：" + map)
            StatisticManager.trackEvent("click_pop", map)
        }
    }
}
