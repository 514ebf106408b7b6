/*
 * Pairs an integer response code with a ReviewResult payload, with no checks; code reads 0 and
 * result null until set.
 */
package com.belrotec.android.yosemite.models.review;

import com.belrotec.android.yosemite.base.IKeep;

public class ReviewResponse implements IKeep {
    private int code;
    private ReviewResult result;

    public int getCode() {
        return code;
    }

    public ReviewResult getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(ReviewResult result) {
        this.result = result;
    }
}
