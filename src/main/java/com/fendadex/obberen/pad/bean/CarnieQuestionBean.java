/*
 * Records one question attempt in the Carnie scene: test sort and its name, answer, timeLong,
 * question index, chapter, log id, cnId and the user's id. Each value is held in a field with a
 * plain getter and setter. toString renders every field, userId included.
 */
package com.fendadex.obberen.pad.bean;

/**
 * <p>描述：记录玩嘉尼场景题目信息 </p>
 */
public class CarnieQuestionBean {

    private int testSort;
    /**
     * New instances start with type 1, and chapterId also starts at 1 rather than 0, so callers
     * that never set them keep those values.
     */
    private int type = 1;
    private int answer;
    private long timeLong;
    private int questionIndex;

    private String testSortName;
    private int chapterId = 1;

    /**
     * logId is an Integer and stays null until set, so getLogId may return null. The other numeric
     * fields are primitives starting at 0.
     */
    private Integer logId;

    private int cnId;

    //用户Id
    private String userId;

    public int getAnswer() {
        return answer;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getCnId() {
        return cnId;
    }

    public Integer getLogId() {
        return logId;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public int getTestSort() {
        return testSort;
    }

    public String getTestSortName() {
        return testSortName;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setCnId(int cnId) {
        this.cnId = cnId;
    }

    public void setLogId(Integer logId) {
        this.logId = logId;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public void setTestSort(int testSort) {
        this.testSort = testSort;
    }

    public void setTestSortName(String testSortName) {
        this.testSortName = testSortName;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // With nothing set, the output shows cnId=0, answer='0', userId=null, type=1, chapterId=1
        // and logId=null. Only answer is quoted.
        return "CarnieQuestionBean{" +
                "cnId=" + cnId +
                ", testSort=" + testSort +
                ", answer='" + answer + '\'' +
                ", timeLong=" + timeLong +
                ", questionIndex=" + questionIndex +
                ", userId=" + userId +
                ", type=" + type +
                ", testSortName=" + testSortName +
                ", chapterId=" + chapterId +
                ", logId=" + logId +
                '}';
    }
}
