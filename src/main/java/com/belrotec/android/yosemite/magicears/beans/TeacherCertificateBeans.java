package com.belrotec.android.yosemite.magicears.beans;

import com.belrotec.android.yosemite.base.IKeep;

/**
 * The certificate of the teacher of a class.
 */
public class TeacherCertificateBeans implements IKeep {
    private String currentTimetable;
    private String teacherCertificateUrl;
    private String teacherName;

    public String getCurrentTimetable() {
        return currentTimetable;
    }

    public String getTeacherCertificateUrl() {
        return teacherCertificateUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
