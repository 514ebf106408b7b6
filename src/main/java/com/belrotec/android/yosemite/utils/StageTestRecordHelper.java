/*
 * Sends stage-test analytics events. Each method copies the common record base from RecordManager
 * into a new ActionRecordBase, sets an event name and, when there is one, attaches a test payload.
 * It then passes the record to RecordManager.sendRecord with true.
 */
package com.belrotec.android.yosemite.utils;

import com.belrotec.android.yosemite.managers.RecordManager;
import com.belrotec.android.yosemite.models.record.ActionRecordBase;
import com.belrotec.android.yosemite.models.record.ActionRecordStageTest;
import com.belrotec.android.yosemite.models.record.ActionRecordStageTestWithResult;

public class StageTestRecordHelper {
    /**
     * sourceName is stored in the payload's result field.
     */
    public static void recordStageTestCheckReportClick(String testId, String testName, String sourceName) {
        ActionRecordBase item = new ActionRecordBase(RecordManager.getInstance().getRecordBase());
        item.setEventName("stage_test_check_report_click");
        ActionRecordStageTestWithResult data = new ActionRecordStageTestWithResult();

        data.setTestId(testId);
        data.setTestName(testName);
        data.setResult(sourceName);
        item.setData(data);

        RecordManager.getInstance().sendRecord(item, true);
    }

    /**
     * The entrance-click event carries no payload.
     */
    public static void recordStageTestEntranceClick() {
        ActionRecordBase item = new ActionRecordBase(RecordManager.getInstance().getRecordBase());
        item.setEventName("stage_test_entrance_click");
        RecordManager.getInstance().sendRecord(item, true);
    }

    public static void recordStageTestFinish(String testId, String testName) {
        ActionRecordBase item = new ActionRecordBase(RecordManager.getInstance().getRecordBase());
        item.setEventName("stage_test_finish");
        ActionRecordStageTestWithResult data = new ActionRecordStageTestWithResult();

        data.setTestId(testId);
        data.setTestName(testName);
        // The finish event always sends an empty result.
        data.setResult("");
        item.setData(data);

        RecordManager.getInstance().sendRecord(item, true);
    }

    /**
     * The list-exposure event carries no payload.
     */
    public static void recordStageTestListExpose() {
        ActionRecordBase item = new ActionRecordBase(RecordManager.getInstance().getRecordBase());
        item.setEventName("stage_test_list_expose");
        RecordManager.getInstance().sendRecord(item, true);
    }

    public static void recordStageTestStartClick(String testId, String testName) {
        ActionRecordBase item = new ActionRecordBase(RecordManager.getInstance().getRecordBase());
        item.setEventName("stage_test_start_click");
        // The start-click event uses the payload type without a result field.
        ActionRecordStageTest data = new ActionRecordStageTest();

        data.setTestId(testId);
        data.setTestName(testName);
        item.setData(data);

        RecordManager.getInstance().sendRecord(item, true);
    }
}
