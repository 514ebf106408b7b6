package com.belrotec.android.yosemite.models.review;

import java.util.List;

/**
 * A sentence question: the sentence to build from the answers, with its picture and voice.
 */
public class MakeSentenceContent extends ReviewContent {
    private String sentence;
    private List<MakeSentenceAnswer> answers;
    private String imgURL;
    private String voiceURL;

    public String getSentence() {
        return sentence;
    }

    public List<MakeSentenceAnswer> getAnswers() {
        return answers;
    }

    public String getImgURL() {
        return imgURL;
    }

    public String getVoiceURL() {
        return voiceURL;
    }
}
