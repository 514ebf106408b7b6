package com.fendadex.obberen.pad.bean;

/**
 * Answer of answerCorrect (an evaluation answer corrected): how often the question has been answered,
 * and which question it is.
 */
public class CorrectBean {
    private int answerTimes;
    private int questionIndex;

    public int getAnswerTimes() {
        return answerTimes;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }
}
