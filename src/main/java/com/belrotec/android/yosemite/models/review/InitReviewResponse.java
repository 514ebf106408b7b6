/*
 * Pairs an integer response code with an InitReviewResult payload; neither is checked here, so
 * code reads 0 and result null until set.
 */
package com.belrotec.android.yosemite.models.review;

import com.belrotec.android.yosemite.base.IKeep;

public class InitReviewResponse implements IKeep {

    private int code;
    private InitReviewResult result;

    public int getCode() {
        return code;
    }

    public InitReviewResult getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(InitReviewResult result) {
        this.result = result;
    }
}
