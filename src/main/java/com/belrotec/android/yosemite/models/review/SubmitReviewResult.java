package com.belrotec.android.yosemite.models.review;

import com.belrotec.android.yosemite.models.ApiResult;

/**
 * The trophies after an answer, and whether today's limit is reached.
 */
public class SubmitReviewResult extends ApiResult {
    private int totalQuantity;
    private boolean limitFlag;

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public boolean isLimitFlag() {
        return limitFlag;
    }
}
