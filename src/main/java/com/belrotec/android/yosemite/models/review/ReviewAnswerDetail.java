/*
 * Pairs a detail content object with an integer type for one entry of a review answer's details
 * list; content is null and type is 0 until set.
 */
package com.belrotec.android.yosemite.models.review;

import com.belrotec.android.yosemite.base.IKeep;

public class ReviewAnswerDetail implements IKeep {

    private ReviewAnswerDetailContent content;
    private int type;

    public ReviewAnswerDetailContent getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public void setContent(ReviewAnswerDetailContent content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }
}
