package com.belrotec.android.yosemite.models.review;

import com.belrotec.android.yosemite.models.ApiResult;

/**
 * The record a new review is stored under.
 */
public class InitReviewResult extends ApiResult {
    private int recordId;

    public int getRecordId() {
        return recordId;
    }
}
