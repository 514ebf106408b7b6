/*
 * Describes one option of a choice question: an id, display text, a voice reference and a flag
 * marking whether it is correct. The flag defaults to false, so an option counts as wrong unless
 * setRight(true) is called.
 */
package com.belrotec.android.yosemite.models.review;

import com.belrotec.android.yosemite.base.IKeep;

public class ChoiceAnswer implements IKeep {

    private int answerId;
    private String answerText;
    private String answerVoice;
    private boolean right;

    public int getAnswerId() {
        return answerId;
    }

    public String getAnswerText() {
        return answerText;
    }

    public String getAnswerVoice() {
        return answerVoice;
    }

    public boolean isRight() {
        return right;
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

    public void setRight(boolean right) {
        this.right = right;
    }
}
