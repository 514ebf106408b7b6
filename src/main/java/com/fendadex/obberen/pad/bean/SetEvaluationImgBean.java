package com.fendadex.obberen.pad.bean;

/**
 * An evaluation answer photo to be saved on the server.
 */
public class SetEvaluationImgBean {
    private int evaId;
    private int questionIndex;
    private String userId;
    private int answerImgId;
    private long cutTime;

    public int getEvaId() {
        return evaId;
    }

    public void setEvaId(int evaId) {
        this.evaId = evaId;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAnswerImgId() {
        return answerImgId;
    }

    public void setAnswerImgId(int answerImgId) {
        this.answerImgId = answerImgId;
    }

    public long getCutTime() {
        return cutTime;
    }

    public void setCutTime(long cutTime) {
        this.cutTime = cutTime;
    }
}
