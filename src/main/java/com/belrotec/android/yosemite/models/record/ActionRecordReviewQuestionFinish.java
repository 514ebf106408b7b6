package com.belrotec.android.yosemite.models.record;


/**
 * The data of a finished review question.
 */
public class ActionRecordReviewQuestionFinish extends ActionRecordData {
    private String mode;
    private int course_type;
    private String room_id;
    private String record_id;
    private int question_type;
    private String lul;
    private String courseware_version;
    private int count;

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }

    public void setLul(String lul) {
        this.lul = lul;
    }

    public void setCourseware_version(String courseware_version) {
        this.courseware_version = courseware_version;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
