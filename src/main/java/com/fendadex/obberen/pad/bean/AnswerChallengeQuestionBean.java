/*
 * Records one answer to a test question: log and test ids, a sort position, the question index,
 * the answer as an int, a type, a redo value and a timeLong value. It is a plain holder whose
 * setters take a-prefixed parameters and assign them without checks.
 */
package com.fendadex.obberen.pad.bean;

public class AnswerChallengeQuestionBean {
    private int logId;
    private int testSort;
    private int questionIndex;
    private int answer;
    private int testId;
    private int type;

    /**
     * The only long field; every other number here is an int.
     */
    private long timeLong;

    public int getAnswer() {
        return answer;
    }

    public int getLogId() {
        return logId;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    /**
     * Package-private, unlike the private fields, so code in this package can change it without
     * setRedo; the explicit 0 matches the int default.
     */
    int redo = 0;

    public int getRedo() {
        return redo;
    }

    public int getTestId() {
        return testId;
    }

    public int getTestSort() {
        return testSort;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public int getType() {
        return type;
    }

    public void setAnswer(int aAnswer) {
        answer = aAnswer;
    }

    public void setLogId(int aLogId) {
        logId = aLogId;
    }

    public void setQuestionIndex(int aQuestionIndex) {
        questionIndex = aQuestionIndex;
    }

    public void setRedo(int aRedo) {
        redo = aRedo;
    }

    public void setTestId(int aTestId) {
        testId = aTestId;
    }

    public void setTestSort(int aTestSort) {
        testSort = aTestSort;
    }

    public void setTimeLong(long aTimeLong) {
        timeLong = aTimeLong;
    }

    public void setType(int aType) {
        type = aType;
    }
}
