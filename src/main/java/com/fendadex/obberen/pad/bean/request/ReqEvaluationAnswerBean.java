/*
 * Holds one evaluation answer: five int fields, a long timeLong and a string user id. All are set
 * through plain setters with no validation.
 */
package com.fendadex.obberen.pad.bean.request;

public class ReqEvaluationAnswerBean {
    private int answer;
    private int evaId;
    private int evaType;
    private int questionIndex;
    private int score;
    /**
     * timeLong is a long while the other numbers are ints, so it can hold values above
     * Integer.MAX_VALUE. Unset numeric fields read as 0 and userId as null.
     */
    private long timeLong;
    private String userId;

    public int getAnswer() {
        return answer;
    }

    public int getEvaId() {
        return evaId;
    }

    public int getEvaType() {
        return evaType;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public int getScore() {
        return score;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public String getUserId() {
        return userId;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public void setEvaId(int evaId) {
        this.evaId = evaId;
    }

    public void setEvaType(int evaType) {
        this.evaType = evaType;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
