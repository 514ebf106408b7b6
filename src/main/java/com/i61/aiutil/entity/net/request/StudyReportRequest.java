package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

/**
 * Carries the user course id whose study report is asked for. The id is a primitive long, so it
 * reads 0 until it is set.
 */
public class StudyReportRequest extends BaseRequest {
    long userCourseId;

    public long getUserCourseId() {
        return this.userCourseId;
    }

    public void setUserCourseId(long userCourseId) {
        this.userCourseId = userCourseId;
    }
}
