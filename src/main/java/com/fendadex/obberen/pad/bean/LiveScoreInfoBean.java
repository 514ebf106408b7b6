/*
 * Plain data holder for one live-session score entry. It holds eleven fields: teacher display
 * data, chapter name and difficulty, three evaluation scores, an evaluation status, a remark and
 * ids. It has only a no-argument constructor and getters and setters, so objects are built empty
 * and filled field by field. Unset int fields read as 0 and unset strings as null, so a caller
 * cannot tell a real 0 from a missing value.
 */
package com.fendadex.obberen.pad.bean;

public class LiveScoreInfoBean {
    private String avatarUrl;
    /**
     * The int fields have no null state, so a missing value and an explicit 0 look the same.
     */
    private int chapterDifficulty;
    private String chapterName;
    private int evaluateClass;
    private int evaluateQuality;
    private int evaluateServe;
    private int evaluationStatus;
    private int liveId;
    private String nickname;
    private String remark;
    private int teacherId;

    /**
     * No-argument constructor, so instances start with all defaults and get their values through
     * the setters.
     */
    public LiveScoreInfoBean() {
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getChapterDifficulty() {
        return chapterDifficulty;
    }

    public int getEvaluateClass() {
        return evaluateClass;
    }

    public int getEvaluateQuality() {
        return evaluateQuality;
    }

    public int getEvaluateServe() {
        return evaluateServe;
    }

    public int getEvaluationStatus() {
        return evaluationStatus;
    }

    public int getLiveId() {
        return liveId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemark() {
        return remark;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setChapterDifficulty(int chapterDifficulty) {
        this.chapterDifficulty = chapterDifficulty;
    }

    public void setEvaluateClass(int evaluateClass) {
        this.evaluateClass = evaluateClass;
    }

    public void setEvaluateQuality(int evaluateQuality) {
        this.evaluateQuality = evaluateQuality;
    }

    public void setEvaluateServe(int evaluateServe) {
        this.evaluateServe = evaluateServe;
    }

    public void setEvaluationStatus(int evaluationStatus) {
        this.evaluationStatus = evaluationStatus;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
}
