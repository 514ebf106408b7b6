package com.belrotec.android.yosemite.models.record;


/**
 * The data of a preview end: which question, whether it went well and why not.
 */
public class ActionRecordPreviewEnd extends ActionRecordPreviewStart {
    private int prepare_index;
    private int prepare_map_id;
    private boolean success;
    private String fail_reason_type;
    private int question_type;
    private String fail_reason;

    public void setPrepare_index(int prepare_index) {
        this.prepare_index = prepare_index;
    }

    public void setPrepare_map_id(int prepare_map_id) {
        this.prepare_map_id = prepare_map_id;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setFail_reason_type(String fail_reason_type) {
        this.fail_reason_type = fail_reason_type;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }
}
