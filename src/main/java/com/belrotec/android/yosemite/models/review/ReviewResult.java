package com.belrotec.android.yosemite.models.review;

import com.belrotec.android.yosemite.models.ApiResult;
import java.util.List;

/**
 * The questions of a review with its tag and the number of reviews done.
 */
public class ReviewResult extends ApiResult {
    private List<ReviewItem> materials;
    private String tag;
    private int reviewNum;

    public List<ReviewItem> getMaterials() {
        return materials;
    }

    public String getTag() {
        return tag;
    }

    public int getReviewNum() {
        return reviewNum;
    }
}
