/*
 * Parent-monitor settings request in which `type` picks the threshold fields that apply; fields
 * left unset stay null.
 */
package com.i61.aiutil.entity.net.request

import com.i61.base.mvp.BaseRequest

data class ParentMonitorConfigRequest
constructor(
    //每日学习时长阈值，type=1设置每日学习时长
    val dailyStudyTime: Int? = null,
    //连续专注时长阈值，type=2设置学习提醒
    val startReminderTime: Long? = null,
    //休息时长阈值，type=2设置休息提醒
    val endReminderTime: Long? = null,
    val type: Int, //1:设置每日学习时长，2：设置强制休息
) : BaseRequest() {

    // Named constants for the two `type` codes documented on the field.
    companion object {
        const val CONFIG_TYPE_STUDY_DURATION = 1
        const val CONFIG_TYPE_REST = 2
    }
}
