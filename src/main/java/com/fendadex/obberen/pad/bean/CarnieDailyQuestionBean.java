/*
 * Records one daily knowledge-card question attempt for a user: the test sort and its name,
 * chapter, step, answer, question index, a timeLong value, and the ids of this log entry and the
 * previous one. Every value sits in its own field with a plain getter and setter and no checks.
 * toString builds a one-line text form from most of these fields.
 */
package com.fendadex.obberen.pad.bean;

/**
 * <p>描述：记录玩嘉尼场景-每日智识联系卡片 </p>
 */
public class CarnieDailyQuestionBean {

    /**
     * Primitive fields start at 0 (timeLong at 0L) until their setters run, so an unset answer or
     * index reads as 0.
     */
    private int testSort;
    private int type;
    private int answer;
    private long timeLong;
    private int questionIndex;

    private String testSortName;
    private int chapterId;
    private int step;
    /**
     * logId and preLogId are Integer, so unlike the int fields they can stay null to mean not set.
     * Their getters then return null, and unboxing that result into an int would throw.
     */
    private Integer logId;
    private Integer preLogId;

    //用户Id
    private String userId;

    public int getAnswer() {
        return answer;
    }

    public int getChapterId() {
        return chapterId;
    }

    public Integer getLogId() {
        return logId;
    }

    public Integer getPreLogId() {
        return preLogId;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public int getStep() {
        return step;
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

    public void setLogId(Integer logId) {
        this.logId = logId;
    }

    public void setPreLogId(Integer preLogId) {
        this.preLogId = preLogId;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public void setStep(int step) {
        this.step = step;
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
        // The text leaves out userId and wraps answer in single quotes. For example, answer 2 with
        // logId unset yields ", answer='2'" and "logId=null".
        return "CarnieQuestionBean{" +
                ", testSort=" + testSort +
                ", answer='" + answer + '\'' +
                ", timeLong=" + timeLong +
                ", questionIndex=" + questionIndex +
                ", type=" + type +
                ", testSortName=" + testSortName +
                ", chapterId=" + chapterId +
                ", logId=" + logId +
                ", preLogId=" + preLogId +
                ", step=" + step +
                '}';
    }
}
