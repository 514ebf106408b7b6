package com.belrotec.android.yosemite.models.record;


/**
 * The data of a review end.
 */
public class ActionRecordReviewEnd extends ActionRecordData {
    private String mode;
    private int course_type;
    private String room_id;
    private String fail_reason;
    private String record_id;
    private int question_type;
    private boolean success;
    private String fail_reason_type;
    private String lul;
    private int question_id;
    private String courseware_version;

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setFail_reason_type(String fail_reason_type) {
        this.fail_reason_type = fail_reason_type;
    }

    public void setLul(String lul) {
        this.lul = lul;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public void setCourseware_version(String courseware_version) {
        this.courseware_version = courseware_version;
    }
}
