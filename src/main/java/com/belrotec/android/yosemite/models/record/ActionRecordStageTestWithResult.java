package com.belrotec.android.yosemite.models.record;


/**
 * The data of a stage-test event about its report: which test, and its result.
 */
public class ActionRecordStageTestWithResult extends ActionRecordStageTest {
    private String result;

    public void setResult(String result) {
        this.result = result;
    }
}
