/*
 * Wraps one review material from the server with the per-session answer state that the screens
 * change: selection, answered and done flags, a record id, and an answer detail seeded from the
 * material.
 */
package com.belrotec.android.yosemite.ui.review;

import com.belrotec.android.yosemite.models.review.ReviewAnswerDetail;
import com.belrotec.android.yosemite.models.review.ReviewAnswerDetailContent;
import com.belrotec.android.yosemite.models.review.ReviewItem;

public class ReviewItemWrapper {
    public ReviewAnswerDetail answerDetail;
    public boolean selected = false;
    public boolean answered = false;
    public boolean done = false;
    public int recordId;

    public ReviewItem item;

    /**
     * The answer detail starts with the material's type and content id, so the item and its
     * content must be non-null.
     */
    public ReviewItemWrapper(ReviewItem item) {
        answerDetail = new ReviewAnswerDetail();
        this.item = item;
        answerDetail.setType(item.getType());
        answerDetail.setContent(new ReviewAnswerDetailContent());
        answerDetail.getContent().setId(item.getContent().getId());

    }

    /**
     * Clears the answer but leaves answered and recordId unchanged; the content id becomes 0 and
     * no longer matches the material's id.
     */
    public void resetAnswerDetail() {
        selected = false;
        done = false;

        answerDetail.getContent().setStars(0);
        answerDetail.getContent().setAnswer("");
        answerDetail.getContent().setRight(false);
        answerDetail.getContent().setScore(0);
        answerDetail.getContent().setId(0);
        answerDetail.getContent().setCount(0);
        answerDetail.getContent().setDuration(0);
    }
}
