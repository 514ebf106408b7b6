/*
 * A process-wide holder of mutable fields, so one screen can set the lesson, source, event
 * properties and recording state and another can read them without passing arguments.
 */
package com.i61.aiutil.utils

import com.i61.aiutil.entity.bean.CourseEventProperties
import com.i61.aiutil.entity.bean.Lesson

object EditActivityDataHolder {
    /**
     * 课程
     */
    var lesson: Lesson? = null

    /**
     * 课程来源
     */
    var courseSource: String? = null

    /**
     * 事件属性
     */
    var properties: CourseEventProperties? = null

    var allDownloadTime: Long = 0

    /**
     * 是否是微单录制
     */
    var isWDWritting: Boolean = false

    /**
     * 当前的index
     */
    var index: Int = 0

    var screenOrientation: Int = 3
}
