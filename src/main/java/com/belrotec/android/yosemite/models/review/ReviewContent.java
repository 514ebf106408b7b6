package com.belrotec.android.yosemite.models.review;

import com.belrotec.android.yosemite.base.IKeep;

/**
 * The content of a review question; its subclass is picked by the question type (see MultiTypeJsonParser).
 */
public class ReviewContent implements IKeep {
    private int id;

    public int getId() {
        return id;
    }
}
