package com.fendadex.obberen.pad.bean;

/**
 * Body of the evaluation answer requests (setEvaluationAnswer, answerCorrect, the stage answer): one
 * question's answer, 1 for right and 0 for wrong. The score is sent only where the courseware gave one.
 */
public class SetEvaluationAnswerBean {
    private int evaId;
    private int evaType;
    private int questionIndex;
    private String userId;
    private int answer;
    private long timeLong;
    private Integer score;

    public void setEvaId(int evaId) {
        this.evaId = evaId;
    }

    public void setEvaType(int evaType) {
        this.evaType = evaType;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public void setAnswer(boolean right) {
        this.answer = right ? 1 : 0;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
