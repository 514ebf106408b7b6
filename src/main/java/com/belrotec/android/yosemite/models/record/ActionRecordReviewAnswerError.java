package com.belrotec.android.yosemite.models.record;


/**
 * The data of a wrong review answer.
 */
public class ActionRecordReviewAnswerError extends ActionRecordReviewEnd {

}
