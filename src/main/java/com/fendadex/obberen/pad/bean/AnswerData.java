/*
 * Plain mutable holder for one answer record: a list of QuestionData items plus the chosen answer,
 * category and evaluation ids, two image URLs, an index and an analysis text, read and written
 * only through its getters and setters.
 */
package com.fendadex.obberen.pad.bean;

import java.util.ArrayList;
import java.util.List;

public class AnswerData {
    private List<QuestionData> questionList;
    private int answer;
    private long categoryId;
    private String answerImgUrl;
    private int index;
    private String true_img_url;
    private String counselorAnalyze;
    private long evaluationID;

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getAnswerImgUrl() {
        return answerImgUrl;
    }

    public void setAnswerImgUrl(String answerImgUrl) {
        this.answerImgUrl = answerImgUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTrue_img_url() {
        return true_img_url;
    }

    public void setTrue_img_url(String true_img_url) {
        this.true_img_url = true_img_url;
    }

    /**
     * Creates and keeps an empty list on first call when none was set, so callers can add to the
     * result directly and never see null.
     */
    public List<QuestionData> getQuestionList() {
        if (questionList == null) {
            questionList = new ArrayList<>();
        }
        return questionList;
    }

    /**
     * Stores the caller's reference as is; null is allowed, and the next getQuestionList call
     * replaces it with a fresh empty list.
     */
    public void setQuestionList(List<QuestionData> questionList) {
        this.questionList = questionList;
    }

    public String getCounselorAnalyze() {
        return counselorAnalyze;
    }

    public void setCounselorAnalyze(String counselorAnalyze) {
        this.counselorAnalyze = counselorAnalyze;
    }

    public long getEvaluationID() {
        return evaluationID;
    }

    public void setEvaluationID(long evaluationID) {
        this.evaluationID = evaluationID;
    }
}
