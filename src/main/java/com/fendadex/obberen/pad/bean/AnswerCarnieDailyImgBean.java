/*
 * Identifies one answer image for a question by image id, log id and question index; all three
 * default to 0 and have plain getter and setter pairs.
 */
package com.fendadex.obberen.pad.bean;

public class AnswerCarnieDailyImgBean {
    private int answerImgId;
    private int logId;
    private int questionIndex;

    public int getAnswerImgId() {
        return answerImgId;
    }

    public int getLogId() {
        return logId;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setAnswerImgId(int answerImgId) {
        this.answerImgId = answerImgId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }
}
