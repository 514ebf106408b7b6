package com.fendadex.obberen.pad.bean;

/**
 * An online-homework answer photo to be saved on the server.
 */
public class SetAnswerImgBean {
    private int userOnlineWorkId;
    private int answerImgId;
    private int onlineWorkId;
    private long cutTime;
    private int level;
    private String userId;
    private String liveId;
    private int type;
    private int answerAudioId;
    private int logId;

    public int getUserOnlineWorkId() {
        return userOnlineWorkId;
    }

    public void setUserOnlineWorkId(int userOnlineWorkId) {
        this.userOnlineWorkId = userOnlineWorkId;
    }

    public int getAnswerImgId() {
        return answerImgId;
    }

    public void setAnswerImgId(int answerImgId) {
        this.answerImgId = answerImgId;
    }

    public int getOnlineWorkId() {
        return onlineWorkId;
    }

    public void setOnlineWorkId(int onlineWorkId) {
        this.onlineWorkId = onlineWorkId;
    }

    public long getCutTime() {
        return cutTime;
    }

    public void setCutTime(long cutTime) {
        this.cutTime = cutTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAnswerAudioId() {
        return answerAudioId;
    }

    public void setAnswerAudioId(int answerAudioId) {
        this.answerAudioId = answerAudioId;
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }
}
