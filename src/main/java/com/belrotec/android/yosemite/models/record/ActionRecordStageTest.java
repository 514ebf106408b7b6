package com.belrotec.android.yosemite.models.record;


/**
 * The data of a stage-test event: which test.
 */
public class ActionRecordStageTest extends ActionRecordData {
    private String testId;
    private String testName;

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }
}
