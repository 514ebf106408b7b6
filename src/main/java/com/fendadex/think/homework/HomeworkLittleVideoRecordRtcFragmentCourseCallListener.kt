/*
 * Course-call listener that subclasses OnCourseCallNativeListener and overrides nothing.
 */
package com.fendadex.think.homework

import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener

class HomeworkLittleVideoRecordRtcFragmentCourseCallListener : OnCourseCallNativeListener() {

}
