package com.belrotec.android.yosemite.models.beans;


/**
 * The courseware of a class with the classroom it belongs to.
 */
public class CourseWareBean extends CourseWarePackageBean {
    private ClassroomBean classroom;

    public ClassroomBean getClassroom() {
        return classroom;
    }
}
