/*
 * Identifies one answer image for a question, like AnswerCarnieDailyImgBean, and adds a cut time,
 * cnId and type; every field is a plain value with a getter and setter.
 */
package com.fendadex.obberen.pad.bean;

public class AnswerCarnieQuestionImgBean {
    private int answerImgId;
    /**
     * Held as a long, unlike the int fields, so values beyond the int range fit.
     */
    private long cutTime;
    private int cnId;
    private int logId;
    private int questionIndex;

    public int getAnswerImgId() {
        return answerImgId;
    }

    public int getCnId() {
        return cnId;
    }

    public long getCutTime() {
        return cutTime;
    }

    public int getLogId() {
        return logId;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    /**
     * Declared between the getters but an ordinary private field like the rest, defaulting to 0
     * until setType is called.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setAnswerImgId(int answerImgId) {
        this.answerImgId = answerImgId;
    }

    public void setCnId(int cnId) {
        this.cnId = cnId;
    }

    public void setCutTime(long cutTime) {
        this.cutTime = cutTime;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public void setType(int type) {
        this.type = type;
    }
}
