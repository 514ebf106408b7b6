package com.belrotec.android.yosemite.magicbunny.beans;

import com.belrotec.android.yosemite.base.IKeep;

/**
 * One AI course and the server time.
 */
public class AiCourseInfoBean implements IKeep {
    private AiCourseInfo course_info;
    private long current_timestamp;

    public AiCourseInfo getCourse_info() {
        return course_info;
    }

    public long getCurrent_timestamp() {
        return current_timestamp;
    }
}
