/*
 * Holds playback configuration received as JSON. It covers course and SDK URLs, student and
 * teacher audio/video URLs, general and user files with MD5 strings, version data, a CDN list, an
 * incremental SDK object and flags for the Laya layer. Apart from the dtAvGame conversion,
 * accessors return fields as stored. backgroundImg, courseResourceList, layaEmptyFlag and
 * onlyLayaFlag use the bare field name instead of a get prefix.
 */
package com.fendadex.obberen.pad.bean;

import com.google.gson.annotations.SerializedName;
import com.fendadex.obberen.pad.http.tool.speed.PbCdnInfoBean;

import java.util.List;

public class PlayBean {

    private String urlCourseSdk;
    /**
     * Stored as a float although both of its accessors work in int; see getDtAvGame.
     */
    private float dtAvGame;
    /**
     * Reuses CourseMainBean's nested resource type for each list element; null when the key is
     * absent.
     */
    @SerializedName("courseResourceList")
    private List<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean> courseResourceList;
    private String generalFile;
    private String generalMD5;
    private String studentUrlAv;
    private String teacherUrlAv;
    private String urlCourse;
    private String urlCourseShare;
    private String version;
    private String userFile;
    private String userMD5;
    private String urlCourseVersion;
    private String versionCode;
    private String playbackJsonName;
    /**
     * A list of PbCdnInfoBean entries, null when the JSON has no "cdn" key, like the other object
     * fields.
     */
    private List<PbCdnInfoBean> cdn;
    private IncrementSdk incrementSdk;

    /**
     * Primitive fields default to false or 0 when absent, unlike the boxed Laya flags below.
     */
    private boolean hiddenStudentVideo;
    private int liveType;


    /**
     * Boxed Boolean that is null when the key is missing, so unboxing it in a condition throws
     * NullPointerException unless callers check for null first.
     */
    @SerializedName("layaEmptyFlag")
    private Boolean layaEmptyFlag;

    /**
     * 是否只显示laya
     */
    @SerializedName("onlyLayaFlag")
    private Boolean onlyLayaFlag;

    @SerializedName("backgroundImg")
    private String backgroundImg;

    private int recordTimeDifference;

    public String backgroundImg() {
        return backgroundImg;
    }

    public List<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean> courseResourceList() {
        return courseResourceList;
    }

    public List<PbCdnInfoBean> getCdn() {
        return cdn;
    }

    public int getCpbUse() {
        return cpbUse;
    }

    /**
     * cpbUse is declared here between accessors; like the other int fields it is 0 unless set.
     */
    private int cpbUse;

    /**
     * Casts the float to int, truncating toward zero: 2.9 returns 2 and -1.5 returns -1.
     */
    public int getDtAvGame() {
        return (int) dtAvGame;
    }

    public String getGeneralFile() {
        return generalFile;
    }

    public String getGeneralMD5() {
        return generalMD5;
    }

    public IncrementSdk getIncrementSdk() {
        return incrementSdk;
    }

    public int getLiveType() {
        return liveType;
    }

    public String getPlaybackJsonName() {
        return playbackJsonName;
    }

    public int getRecordTimeDifference() {
        return recordTimeDifference;
    }

    public String getStudentUrlAv() {
        return studentUrlAv;
    }

    public String getTeacherUrlAv() {
        return teacherUrlAv;
    }

    public String getUrlCourse() {
        return urlCourse;
    }

    public String getUrlCourseSdk() {
        return urlCourseSdk;
    }

    public String getUrlCourseShare() {
        return urlCourseShare;
    }

    public String getUrlCourseVersion() {
        return urlCourseVersion;
    }

    public String getUserFile() {
        return userFile;
    }

    public String getUserMD5() {
        return userMD5;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public boolean isHiddenStudentVideo() {
        return hiddenStudentVideo;
    }

    public Boolean layaEmptyFlag() {
        return layaEmptyFlag;
    }

    /**
     * 是否只显示Laya
     */
    public Boolean onlyLayaFlag() {
        return onlyLayaFlag;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setCdn(List<PbCdnInfoBean> cdn) {
        this.cdn = cdn;
    }

    public void setCourseResourceList(List<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean> courseResourceList) {
        this.courseResourceList = courseResourceList;
    }

    public void setCpbUse(int cpbUse) {
        this.cpbUse = cpbUse;
    }

    /**
     * The int argument widens to float, so a value set here comes back unchanged from getDtAvGame
     * for magnitudes up to 16777216 (2^24).
     */
    public void setDtAvGame(int dtAvGame) {
        this.dtAvGame = dtAvGame;
    }

    public void setGeneralFile(String generalFile) {
        this.generalFile = generalFile;
    }

    public void setGeneralMD5(String generalMD5) {
        this.generalMD5 = generalMD5;
    }

    public void setHiddenStudentVideo(boolean hiddenStudentVideo) {
        this.hiddenStudentVideo = hiddenStudentVideo;
    }

    public void setIncrementSdk(IncrementSdk incrementSdk) {
        this.incrementSdk = incrementSdk;
    }

    public void setLayaEmptyFlag(Boolean layaEmptyFlag) {
        this.layaEmptyFlag = layaEmptyFlag;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setOnlyLayaFlag(Boolean onlyLayaFlag) {
        this.onlyLayaFlag = onlyLayaFlag;
    }

    public void setPlaybackJsonName(String playbackJsonName) {
        this.playbackJsonName = playbackJsonName;
    }

    public void setRecordTimeDifference(int recordTimeDifference) {
        this.recordTimeDifference = recordTimeDifference;
    }

    public void setStudentUrlAv(String studentUrlAv) {
        this.studentUrlAv = studentUrlAv;
    }

    public void setTeacherUrlAv(String teacherUrlAv) {
        this.teacherUrlAv = teacherUrlAv;
    }

    public void setUrlCourse(String urlCourse) {
        this.urlCourse = urlCourse;
    }

    public void setUrlCourseSdk(String urlCourseSdk) {
        this.urlCourseSdk = urlCourseSdk;
    }

    public void setUrlCourseShare(String urlCourseShare) {
        this.urlCourseShare = urlCourseShare;
    }

    public void setUrlCourseVersion(String urlCourseVersion) {
        this.urlCourseVersion = urlCourseVersion;
    }

    public void setUserFile(String userFile) {
        this.userFile = userFile;
    }

    public void setUserMD5(String userMD5) {
        this.userMD5 = userMD5;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
