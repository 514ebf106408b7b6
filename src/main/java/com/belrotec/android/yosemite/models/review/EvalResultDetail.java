package com.belrotec.android.yosemite.models.review;

import com.belrotec.android.yosemite.base.IKeep;

/**
 * The score of one word of a spoken answer.
 */
public class EvalResultDetail implements IKeep {
    private String word;
    private int score;

    public String getWord() {
        return word;
    }

    public int getScore() {
        return score;
    }
}
