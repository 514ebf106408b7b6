/*
 * Builds and sends the tracking events for preview and review sessions. Each static method fills
 * one event-specific payload object from its arguments and wraps it in a new ActionRecordBase
 * built from RecordManager's base record. It then sets a fixed event name and passes the record to
 * RecordManager.sendRecord with the flag true. The four review methods also fix the payload mode
 * to "review", which the two preview methods do not set. The methods keep no state, so they can be
 * called in any order, and none of them checks its arguments.
 */
package com.belrotec.android.yosemite.ui.preview;

import com.belrotec.android.yosemite.managers.RecordManager;
import com.belrotec.android.yosemite.models.record.ActionRecordBase;
import com.belrotec.android.yosemite.models.record.ActionRecordPreviewEnd;
import com.belrotec.android.yosemite.models.record.ActionRecordPreviewStart;
import com.belrotec.android.yosemite.models.record.ActionRecordReviewAnswerError;
import com.belrotec.android.yosemite.models.record.ActionRecordReviewEnd;
import com.belrotec.android.yosemite.models.record.ActionRecordReviewQuestionFinish;
import com.belrotec.android.yosemite.models.record.ActionRecordReviewStart;

/**
 * 预习和复习本的一些埋点数据统一上传入口
 */
public class PreviewAndReviewRecordHelper {

    /**
     * 预习或复习开始
     *
     * @param coursewareVersion
     */
    public static void recordPreviewStart(String coursewareVersion, int courseType, String lul) {
        // Sent as client_start_prepare and carries only the courseware version, course type and
        // lul.
        ActionRecordPreviewStart data = new ActionRecordPreviewStart();
        data.setCourseware_version(coursewareVersion);
        data.setCourse_type(courseType);
        data.setLul(lul);


        // A fresh ActionRecordBase is created on each call, so separate events do not share one
        // envelope object.
        ActionRecordBase baseData = new ActionRecordBase(RecordManager.getInstance().getRecordBase());
        baseData.setEventName("client_start_prepare");
        baseData.setData(data);
        RecordManager.getInstance().sendRecord(baseData, true);
    }

    /**
     * 预习或复习结束
     *
     * @param prepareIndex      预习第n节课
     * @param prepareMapId      预习地图id
     * @param coursewareVersion
     * @param success           是否成功
     * @param courseType
     * @param lul
     * @param failReasonType
     * @param questionType
     * @param failReason        失败原因
     */
    public static void recordPreviewEnd(int prepareIndex, int prepareMapId, String coursewareVersion,
                                        boolean success, int courseType, String lul, String failReasonType,
                                        int questionType, String failReason) {

        // Sent as client_prepare for both success and failure. The success flag and the two
        // failure fields tell the cases apart, and every argument is passed through as given.
        ActionRecordPreviewEnd data = new ActionRecordPreviewEnd();
        data.setPrepare_index(prepareIndex);
        data.setPrepare_map_id(prepareMapId);
        data.setCourseware_version(coursewareVersion);
        data.setSuccess(success);
        data.setCourse_type(courseType);
        data.setLul(lul);
        data.setFail_reason_type(failReasonType);
        data.setQuestion_type(questionType);
        data.setFail_reason(failReason);

        ActionRecordBase baseData = new ActionRecordBase(RecordManager.getInstance().getRecordBase());
        baseData.setEventName("client_prepare");
        baseData.setData(data);
        RecordManager.getInstance().sendRecord(baseData, true);
    }

    /**
     * 复习开始
     *
     * @param roomId
     * @param success
     * @param duration
     * @param courseType
     * @param lul
     * @param failReason
     * @param failReasonType
     */
    public static void recordReviewStart(String roomId, boolean success, int duration, int courseType, String lul, String failReason, String failReasonType) {

        // Sent as start_exercise with the room id and duration, and the mode is fixed rather than
        // taken from a parameter. In the parameter list failReason comes before failReasonType,
        // the reverse of recordPreviewEnd, so callers must keep the two strings in this order.
        ActionRecordReviewStart data = new ActionRecordReviewStart();
        data.setMode("review");
        data.setRoom_id(roomId);
        data.setSuccess(success);
        data.setDuration(duration);
        data.setCourse_type(courseType);
        data.setLul(lul);
        data.setFail_reason_type(failReasonType);
        data.setFail_reason(failReason);

        ActionRecordBase baseData = new ActionRecordBase(RecordManager.getInstance().getRecordBase());
        baseData.setEventName("start_exercise");
        baseData.setData(data);
        RecordManager.getInstance().sendRecord(baseData, true);
    }

    /**
     * 复习结束
     *
     * @param courseType
     * @param roomId
     * @param failReason
     * @param recordId
     * @param questionType
     * @param success
     * @param failReasonType
     * @param lul
     * @param questionId
     * @param coursewareVersion
     */
    public static void recordReviewEnd(int courseType, String roomId,
                                       String failReason, String recordId, int questionType, boolean success,
                                       String failReasonType, String lul, int questionId, String coursewareVersion) {

        // Sent as end_exercise. It carries the same fields as recordReviewAnswerError, so the
        // event name, not the success flag, is what separates the two events.
        ActionRecordReviewEnd data = new ActionRecordReviewEnd();
        data.setMode("review");
        data.setCourse_type(courseType);
        data.setRoom_id(roomId);
        data.setFail_reason(failReason);
        data.setRecord_id(recordId);
        data.setQuestion_type(questionType);
        data.setSuccess(success);
        data.setFail_reason_type(failReasonType);
        data.setLul(lul);
        data.setQuestion_id(questionId);
        data.setCourseware_version(coursewareVersion);


        ActionRecordBase baseData = new ActionRecordBase(RecordManager.getInstance().getRecordBase());
        baseData.setEventName("end_exercise");
        baseData.setData(data);
        RecordManager.getInstance().sendRecord(baseData, true);
    }

    /**
     * 复习题目回答错误
     *
     * @param courseType        所属课包id
     * @param roomId            房间id
     * @param failReason        错误描述
     * @param recordId          本次复习的标识id
     * @param questionType      课件模式
     * @param success           是否成功
     * @param failReasonType    错误类型
     * @param lul               lul
     * @param questionId        复习题目的id
     * @param coursewareVersion 课件版本号
     */

    public static void recordReviewAnswerError(int courseType, String roomId, String failReason, String recordId,
                                               int questionType, boolean success, String failReasonType, String lul,
                                               int questionId, String coursewareVersion) {

        // Sent as answer_error. success is still a parameter and is recorded exactly as passed,
        // with no value implied by the event type.
        ActionRecordReviewAnswerError data = new ActionRecordReviewAnswerError();
        data.setMode("review");
        data.setCourse_type(courseType);
        data.setRoom_id(roomId);
        data.setFail_reason(failReason);
        data.setRecord_id(recordId);
        data.setQuestion_type(questionType);
        data.setSuccess(success);
        data.setFail_reason_type(failReasonType);
        data.setLul(lul);
        data.setQuestion_id(questionId);
        data.setCourseware_version(coursewareVersion);

        ActionRecordBase baseData = new ActionRecordBase(RecordManager.getInstance().getRecordBase());
        baseData.setEventName("answer_error");
        baseData.setData(data);
        RecordManager.getInstance().sendRecord(baseData, true);
    }

    /**
     * 每道复习题结束
     *
     * @param recordId
     * @param coursewareVersion
     * @param roomId
     * @param courseType
     * @param lul
     * @param questionType
     * @param count
     */
    public static void recordReviewQuestionFinish(String recordId, String coursewareVersion,
                                                  String roomId, int courseType, String lul, int questionType, int count) {
        // Sent as review_question_finished. count is passed through unchanged, along with the
        // record id that links it to the other review events.
        ActionRecordReviewQuestionFinish data = new ActionRecordReviewQuestionFinish();
        data.setMode("review");
        data.setRecord_id(recordId);
        data.setCourseware_version(coursewareVersion);
        data.setRoom_id(roomId);
        data.setCourse_type(courseType);
        data.setLul(lul);
        data.setQuestion_type(questionType);
        data.setCount(count);

        ActionRecordBase baseData = new ActionRecordBase(RecordManager.getInstance().getRecordBase());
        baseData.setEventName("review_question_finished");
        baseData.setData(data);
        RecordManager.getInstance().sendRecord(baseData, true);
    }
}
