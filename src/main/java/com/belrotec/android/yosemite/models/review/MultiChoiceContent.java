package com.belrotec.android.yosemite.models.review;

import java.util.List;

/**
 * A choice question: the question with its picture and voice, and the answers.
 */
public class MultiChoiceContent extends ReviewContent {
    private String question;
    private List<ChoiceAnswer> answers;
    private String imgURL;
    private String voiceURL;

    public String getQuestion() {
        return question;
    }

    public List<ChoiceAnswer> getAnswers() {
        return answers;
    }

    public String getImgURL() {
        return imgURL;
    }

    public String getVoiceURL() {
        return voiceURL;
    }
}
