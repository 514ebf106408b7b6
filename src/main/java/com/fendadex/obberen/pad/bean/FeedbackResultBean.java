package com.fendadex.obberen.pad.bean;

/**
 * The answer to a submitted feedback.
 */
public class FeedbackResultBean {
    private String feedbackId;

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }
}
