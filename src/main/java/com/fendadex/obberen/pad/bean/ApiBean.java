package com.fendadex.obberen.pad.bean;

/** Stored by {@link ApiBeanDoKV}. */
public class ApiBean {
    private String list;
    private String eduDomain;
    private String index;
    private String appConfig;
    private String gameDomain;
    private int cacheTime;
    private int isFz;
    private String login;
    private String teacherLogin;
    private String leave;
    private String sends;
    private String course;
    private String goClass;
    private String myGoClass;
    private String signStatus;
    private String getUserStayLiveTime;
    private String sendStarInfo;
    private String setLiveStatus;
    private String getLiveStatus;
    private String getWxOpenPlatfomInfo;
    private String getWxOpenPlatformCode;
    private String newCourse;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getEduDomain() {
        return eduDomain;
    }

    public void setEduDomain(String eduDomain) {
        this.eduDomain = eduDomain;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(String appConfig) {
        this.appConfig = appConfig;
    }

    public String getGameDomain() {
        return gameDomain;
    }

    public void setGameDomain(String gameDomain) {
        this.gameDomain = gameDomain;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public int getIsFz() {
        return isFz;
    }

    public void setIsFz(int isFz) {
        this.isFz = isFz;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getTeacherLogin() {
        return teacherLogin;
    }

    public void setTeacherLogin(String teacherLogin) {
        this.teacherLogin = teacherLogin;
    }

    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getSends() {
        return sends;
    }

    public void setSends(String sends) {
        this.sends = sends;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getGoClass() {
        return goClass;
    }

    public void setGoClass(String goClass) {
        this.goClass = goClass;
    }

    public String getMyGoClass() {
        return myGoClass;
    }

    public void setMyGoClass(String myGoClass) {
        this.myGoClass = myGoClass;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getGetUserStayLiveTime() {
        return getUserStayLiveTime;
    }

    public void setGetUserStayLiveTime(String getUserStayLiveTime) {
        this.getUserStayLiveTime = getUserStayLiveTime;
    }

    public String getSendStarInfo() {
        return sendStarInfo;
    }

    public void setSendStarInfo(String sendStarInfo) {
        this.sendStarInfo = sendStarInfo;
    }

    public String getSetLiveStatus() {
        return setLiveStatus;
    }

    public void setSetLiveStatus(String setLiveStatus) {
        this.setLiveStatus = setLiveStatus;
    }

    public String getGetLiveStatus() {
        return getLiveStatus;
    }

    public void setGetLiveStatus(String getLiveStatus) {
        this.getLiveStatus = getLiveStatus;
    }

    public String getGetWxOpenPlatfomInfo() {
        return getWxOpenPlatfomInfo;
    }

    public void setGetWxOpenPlatfomInfo(String getWxOpenPlatfomInfo) {
        this.getWxOpenPlatfomInfo = getWxOpenPlatfomInfo;
    }

    public String getGetWxOpenPlatformCode() {
        return getWxOpenPlatformCode;
    }

    public void setGetWxOpenPlatformCode(String getWxOpenPlatformCode) {
        this.getWxOpenPlatformCode = getWxOpenPlatformCode;
    }

    public String getNewCourse() {
        return newCourse;
    }

    public void setNewCourse(String newCourse) {
        this.newCourse = newCourse;
    }
}
