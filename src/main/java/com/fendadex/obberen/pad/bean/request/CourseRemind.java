/*
 * Carries three remaining counts plus level, rank, nickname and identity strings for one user.
 * They are exposed only through getters and setters, with no validation or derived values.
 */
package com.fendadex.obberen.pad.bean.request;

public class CourseRemind {

    /**
     * The three remaining counts are primitive ints, so an unset count reads as 0 rather than
     * null. Nothing here stops a negative value from being stored.
     */
    private int campRemain;
    private int intensiveRemain;
    private String levelStage;
    private int mainRemain;
    private String nickName;
    private String rankLevel;
    /**
     * user and userId are independent strings; neither setter derives or checks the other.
     */
    private String user;
    private String userId;


    public int getCampRemain() {
        return campRemain;
    }

    public int getIntensiveRemain() {
        return intensiveRemain;
    }

    public String getLevelStage() {
        return levelStage;
    }

    public int getMainRemain() {
        return mainRemain;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRankLevel() {
        return rankLevel;
    }

    public String getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public void setCampRemain(int campRemain) {
        this.campRemain = campRemain;
    }

    public void setIntensiveRemain(int intensiveRemain) {
        this.intensiveRemain = intensiveRemain;
    }

    public void setLevelStage(String levelStage) {
        this.levelStage = levelStage;
    }

    public void setMainRemain(int mainRemain) {
        this.mainRemain = mainRemain;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRankLevel(String rankLevel) {
        this.rankLevel = rankLevel;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
