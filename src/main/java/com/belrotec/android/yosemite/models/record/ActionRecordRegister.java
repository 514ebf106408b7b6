package com.belrotec.android.yosemite.models.record;


/**
 * The data of a registration step: which step.
 */
public class ActionRecordRegister extends ActionRecordData {
    private String step;

    public ActionRecordRegister(String step) {
        this.step = step;
    }

    public String getStep() {
        return step;
    }
}
