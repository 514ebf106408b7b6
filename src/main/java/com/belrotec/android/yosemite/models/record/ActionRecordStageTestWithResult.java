package com.belrotec.android.yosemite.models.record;


/**
 * The data of a stage-test event about its report.
 */
public class ActionRecordStageTestWithResult extends ActionRecordStageTest {

}
