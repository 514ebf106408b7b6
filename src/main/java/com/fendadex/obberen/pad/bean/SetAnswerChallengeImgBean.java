package com.fendadex.obberen.pad.bean;

/**
 * A challenge answer photo to be saved on the server.
 */
public class SetAnswerChallengeImgBean {
    private int questionIndex;
    private int logId;
    private int type;
    private long cutTime;
    private int answerImgId;

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCutTime() {
        return cutTime;
    }

    public void setCutTime(long cutTime) {
        this.cutTime = cutTime;
    }

    public int getAnswerImgId() {
        return answerImgId;
    }

    public void setAnswerImgId(int answerImgId) {
        this.answerImgId = answerImgId;
    }
}
