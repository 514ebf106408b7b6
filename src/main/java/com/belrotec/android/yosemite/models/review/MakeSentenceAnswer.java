/*
 * Describes one answer piece of a sentence-making exercise: an id, text, voice reference and a
 * rank, stored exactly as set with no checks.
 */
package com.belrotec.android.yosemite.models.review;

import com.belrotec.android.yosemite.base.IKeep;

public class MakeSentenceAnswer implements IKeep {

    private int answerId;
    private String answerText;
    private String answerVoice;
    /**
     * An int with no range check; it defaults to 0 and is not compared with other answers' ranks
     * here, so any ordering is applied by callers.
     */
    private int rank;

    public int getAnswerId() {
        return answerId;
    }

    public String getAnswerText() {
        return answerText;
    }

    public String getAnswerVoice() {
        return answerVoice;
    }

    public int getRank() {
        return rank;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public void setAnswerVoice(String answerVoice) {
        this.answerVoice = answerVoice;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
