/*
 * Pairs an integer response code with a SubmitReviewResult payload; neither is checked here, so
 * unset values read 0 and null.
 */
package com.belrotec.android.yosemite.models.review;

import com.belrotec.android.yosemite.base.IKeep;

public class SubmitReviewResponse implements IKeep {

    private int code;
    private SubmitReviewResult result;

    public int getCode() {
        return code;
    }

    public SubmitReviewResult getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(SubmitReviewResult result) {
        this.result = result;
    }
}
