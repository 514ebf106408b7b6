package com.belrotec.android.yosemite.models.record;


/**
 * The data of a review start.
 */
public class ActionRecordReviewStart extends ActionRecordData {
    private String mode;
    private String room_id;
    private boolean success;
    private int duration;
    private int course_type;
    private String lul;
    private String fail_reason_type;
    private String fail_reason;

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public void setLul(String lul) {
        this.lul = lul;
    }

    public void setFail_reason_type(String fail_reason_type) {
        this.fail_reason_type = fail_reason_type;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }
}
