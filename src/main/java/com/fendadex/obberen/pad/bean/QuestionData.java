/*
 * Mutable holder for one question and its answer data: ids, index, title, image and video paths,
 * analysis text and a list of past answers. Only the answer history getter has logic.
 */
package com.fendadex.obberen.pad.bean;

import java.util.ArrayList;
import java.util.List;

public class QuestionData {
    private int answer;
    private String answerDesc;
    private List<AnswerHistoryBean> answerHistory;
    private String answerImgUrl;
    private int categoryId;
    private String counselorAnalyze;
    /**
     * Held as a long, unlike the int ids beside it, so values above Integer.MAX_VALUE fit.
     */
    private long evaluationID;
    private String guideVideoPath;
    /**
     * Unset ints such as this index and the answer read as 0, which cannot be told apart from a
     * real 0.
     */
    private int index;
    private String targetPointName;
    private String title;
    private String trueImageUrl;

    public int getAnswer() {
        return answer;
    }

    public String getAnswerDesc() {
        return answerDesc;
    }

    /**
     * Never returns null: the first call on a null field stores a new empty ArrayList and returns
     * it, so items added to the result stay in this object. After setAnswerHistory(null) the next
     * call creates a fresh empty list; a list passed to the setter is kept and returned as the
     * same instance.
     */
    public List<AnswerHistoryBean> getAnswerHistory() {
        if (null == answerHistory) {
            answerHistory = new ArrayList<>();
        }
        return answerHistory;
    }

    public String getAnswerImgUrl() {
        return answerImgUrl;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCounselorAnalyze() {
        return counselorAnalyze;
    }

    public long getEvaluationID() {
        return evaluationID;
    }

    public String getGuideVideoPath() {
        return guideVideoPath;
    }

    public int getIndex() {
        return index;
    }

    public String getTargetPointName() {
        return targetPointName;
    }

    public String getTitle() {
        return title;
    }

    public String getTrueImageUrl() {
        return trueImageUrl;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public void setAnswerDesc(String answerDesc) {
        this.answerDesc = answerDesc;
    }

    public void setAnswerHistory(List<AnswerHistoryBean> answerHistory) {
        this.answerHistory = answerHistory;
    }

    public void setAnswerImgUrl(String answerImgUrl) {
        this.answerImgUrl = answerImgUrl;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCounselorAnalyze(String counselorAnalyze) {
        this.counselorAnalyze = counselorAnalyze;
    }

    public void setEvaluationID(long evaluationID) {
        this.evaluationID = evaluationID;
    }

    public void setGuideVideoPath(String guideVideoPath) {
        this.guideVideoPath = guideVideoPath;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTargetPointName(String targetPointName) {
        this.targetPointName = targetPointName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrueImageUrl(String trueImageUrl) {
        this.trueImageUrl = trueImageUrl;
    }
}
