/*
 * Represents one item of a review, linking a ReviewContent to a material id, a rank and an integer
 * type. Content stays null until set, and the ints default to 0.
 */
package com.belrotec.android.yosemite.models.review;

import com.belrotec.android.yosemite.base.IKeep;

public class ReviewItem implements IKeep {

    private ReviewContent content;
    private int materialId;
    /**
     * Not validated or compared with other items' ranks here; ordering among items is left to
     * callers.
     */
    private int rank;
    private int type;

    public ReviewContent getContent() {
        return content;
    }


    public int getMaterialId() {
        return materialId;
    }

    public int getRank() {
        return rank;
    }

    public int getType() {
        return type;
    }

    public void setContent(ReviewContent content) {
        this.content = content;
    }


    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setType(int type) {
        this.type = type;
    }
}
