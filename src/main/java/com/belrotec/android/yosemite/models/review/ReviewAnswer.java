/*
 * Stores the outcome of a submitted review: a list of per-item details plus duration, mark, record
 * id, star count and status. All numbers are independent ints with no relation enforced between
 * them here; for example the star count is not derived from the mark. Unset numbers read 0 and the
 * details list reads null.
 */
package com.belrotec.android.yosemite.models.review;

import com.belrotec.android.yosemite.base.IKeep;

import java.util.List;

public class ReviewAnswer implements IKeep {

    private List<ReviewAnswerDetail> details;
    private int duration;
    private int mark;
    private int recordId;
    private int stars;
    private int status;

    /**
     * Returns the stored list reference, so a caller's changes to the list affect this object too.
     */
    public List<ReviewAnswerDetail> getDetails() {
        return details;
    }

    public int getDuration() {
        return duration;
    }

    public int getMark() {
        return mark;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getStars() {
        return stars;
    }

    public int getStatus() {
        return status;
    }

    public void setDetails(List<ReviewAnswerDetail> details) {
        this.details = details;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
