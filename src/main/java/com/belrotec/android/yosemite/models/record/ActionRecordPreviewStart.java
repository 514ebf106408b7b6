package com.belrotec.android.yosemite.models.record;


/**
 * The data of a preview start: the courseware version, course type and level-unit-lesson.
 */
public class ActionRecordPreviewStart extends ActionRecordData {
    private String courseware_version;
    private int course_type;
    private String lul;

    public void setCourseware_version(String courseware_version) {
        this.courseware_version = courseware_version;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public void setLul(String lul) {
        this.lul = lul;
    }
}
