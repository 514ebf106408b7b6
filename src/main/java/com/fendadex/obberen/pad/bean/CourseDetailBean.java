/*
 * Holds the detail of one class session as plain fields with getters and setters, and turns it
 * into a CourseAdapterClassBean. Most members only store and return a value; two methods derive
 * something. getSubjectTypeName maps the numeric subject type to a display label.
 * getCourseAdapterClassBean copies a chosen subset of fields into a bean tagged CourseEnum.CLASS,
 * then attaches resource config lists drawn from the course and demo course configs. Nothing is
 * validated, so unset strings and lists stay null and unset numbers stay zero.
 */
package com.fendadex.obberen.pad.bean;

import android.text.TextUtils;

import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.obberen.pad.enums.CourseEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The class assigns no starting values of its own, so a zero id or status may be a real zero or a
 * value that was never set.
 */
public class CourseDetailBean {

    private String classDate;
    private String startTime;
    private String endTime;
    private int liveId;
    private String description;
    private String remedialChapterName;
    private String remedialGameUrl;
    private int remedialTeachChapterId;
    private int assignEvalId;
    private int assignEvalCatePid;
    private int assignEvalCateSid;
    private String assignEvalGameUrl;
    private String assignEvalSubmitAnswerUrl;
    private String assignEvalName;
    private String assignEvalCode;
    private int assignEvalStatus;
    private int checkStatus;
    private String subjectName;
    private String chapterName;
    private String gameUrl;
    private String tableName;
    /**
     * There is no setter for this field, so none of this class's methods writes it; conversion
     * copies it unchanged.
     */
    private String courseCategory;
    /**
     * Only a getter exists; the value is copied into the adapter bean during conversion.
     */
    private int liveCnListId;
    private int liveStudentId;
    private int readSummary;
    private int summaryStatus;
    private String coverUrl;
    private String summaryUrl;
    private String currentTime;
    /**
     * The setter stores the given list reference and the getter returns that same reference;
     * conversion does not carry this list over.
     */
    private List<String> textbookImgs;
    private String gameHost;

    private int chapterId;
    /**
     * No setter is defined; conversion uses this id as the key for both the live and the record
     * chapter config lookups in courseConfig.
     */
    private String courseResourceId;
    private String courseStep;
    private int prepareId;
    /**
     * Only a getter exists, and conversion does not copy it into the adapter bean.
     */
    private int mode;
    private String roomId;
    private int status;
    private int prepareLessons;
    /**
     * There is no getter for this field; within this class only getSubjectTypeName reads it.
     */
    private int subjectType;
    private int missedLessonStatus;
    private int liveStatus;
    private int score;
    private int reviewStatus;
    private int onlineWorkId;
    /**
     * Both ints are copied into the adapter bean during conversion.
     */
    private int courseType, onlineWorkStatus;
    /**
     * When this is null, the converted bean gets no live or record chapter configs at all.
     */
    private CourseMainBean.ListBean.CourseConfigBean courseConfig;
    /**
     * Consulted only when demoCourseResourceId is also non-empty.
     */
    private CourseMainBean.ListBean.DemoCourseConfigBean demoCourseConfig;
    /**
     * No setter is defined; a null or empty value makes conversion skip the demo config lookup
     * entirely.
     */
    private String demoCourseResourceId;
    private LittleTeacherConfigBean littleTeacher;
    private String onlineWorkTrueP;
    /**
     * Only a getter exists, and conversion does not carry it over.
     */
    private int parentLiveId;
    private int studentStatus;
    private int studentType;


    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getStudentType() {
        return studentType;
    }

    public void setStudentType(int studentType) {
        this.studentType = studentType;
    }

    public int getStudentStatus() {
        return studentStatus;
    }

    public void setStudentStatus(int studentStatus) {
        this.studentStatus = studentStatus;
    }

    public int getOnlineWorkStatus() {
        return onlineWorkStatus;
    }

    public void setOnlineWorkStatus(int onlineWorkStatus) {
        this.onlineWorkStatus = onlineWorkStatus;
    }

    public int getOnlineWorkId() {
        return onlineWorkId;
    }

    public String getOnlineWorkTrueP() {
        return onlineWorkTrueP;
    }

    public void setOnlineWorkTrueP(String onlineWorkTrueP) {
        this.onlineWorkTrueP = onlineWorkTrueP;
    }

    public void setOnlineWorkId(int onlineWorkId) {
        this.onlineWorkId = onlineWorkId;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getPrepareLessons() {
        return prepareLessons;
    }

    public void setPrepareLessons(int prepareLessons) {
        this.prepareLessons = prepareLessons;
    }

    public String getDemoCourseResourceId() {
        return demoCourseResourceId;
    }

    public CourseMainBean.ListBean.CourseConfigBean getCourseConfig() {
        return courseConfig;
    }

    public void setCourseConfig(CourseMainBean.ListBean.CourseConfigBean courseConfig) {
        this.courseConfig = courseConfig;
    }

    public CourseMainBean.ListBean.DemoCourseConfigBean getDemoCourseConfig() {
        return demoCourseConfig;
    }

    public void setDemoCourseConfig(CourseMainBean.ListBean.DemoCourseConfigBean demoCourseConfig) {
        this.demoCourseConfig = demoCourseConfig;
    }

    public int getMissedLessonStatus() {
        return missedLessonStatus;
    }

    public void setMissedLessonStatus(int missedLessonStatus) {
        this.missedLessonStatus = missedLessonStatus;
    }

    public String getClassDate() {
        return classDate;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemedialChapterName() {
        return remedialChapterName;
    }

    public void setRemedialChapterName(String remedialChapterName) {
        this.remedialChapterName = remedialChapterName;
    }

    public String getRemedialGameUrl() {
        return remedialGameUrl;
    }

    public void setRemedialGameUrl(String remedialGameUrl) {
        this.remedialGameUrl = remedialGameUrl;
    }

    public int getRemedialTeachChapterId() {
        return remedialTeachChapterId;
    }

    public void setRemedialTeachChapterId(int remedialTeachChapterId) {
        this.remedialTeachChapterId = remedialTeachChapterId;
    }

    public int getAssignEvalId() {
        return assignEvalId;
    }

    public void setAssignEvalId(int assignEvalId) {
        this.assignEvalId = assignEvalId;
    }

    public int getAssignEvalCatePid() {
        return assignEvalCatePid;
    }

    public void setAssignEvalCatePid(int assignEvalCatePid) {
        this.assignEvalCatePid = assignEvalCatePid;
    }

    public int getAssignEvalCateSid() {
        return assignEvalCateSid;
    }

    public void setAssignEvalCateSid(int assignEvalCateSid) {
        this.assignEvalCateSid = assignEvalCateSid;
    }

    public String getAssignEvalGameUrl() {
        return assignEvalGameUrl;
    }

    public void setAssignEvalGameUrl(String assignEvalGameUrl) {
        this.assignEvalGameUrl = assignEvalGameUrl;
    }

    public String getAssignEvalSubmitAnswerUrl() {
        return assignEvalSubmitAnswerUrl;
    }

    public void setAssignEvalSubmitAnswerUrl(String assignEvalSubmitAnswerUrl) {
        this.assignEvalSubmitAnswerUrl = assignEvalSubmitAnswerUrl;
    }

    public String getAssignEvalName() {
        return assignEvalName;
    }

    public void setAssignEvalName(String assignEvalName) {
        this.assignEvalName = assignEvalName;
    }

    public String getAssignEvalCode() {
        return assignEvalCode;
    }

    public void setAssignEvalCode(String assignEvalCode) {
        this.assignEvalCode = assignEvalCode;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getParentLiveId() {
        return parentLiveId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getCourseCategory() {
        return courseCategory;
    }

    public int getLiveCnListId() {
        return liveCnListId;
    }

    public int getLiveStudentId() {
        return liveStudentId;
    }

    public int getReadSummary() {
        return readSummary;
    }

    public void setReadSummary(int readSummary) {
        this.readSummary = readSummary;
    }

    public int getSummaryStatus() {
        return summaryStatus;
    }

    public void setSummaryStatus(int summaryStatus) {
        this.summaryStatus = summaryStatus;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSummaryUrl() {
        return summaryUrl;
    }

    public void setSummaryUrl(String summaryUrl) {
        this.summaryUrl = summaryUrl;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public List<String> getTextbookImgs() {
        return textbookImgs;
    }

    public void setTextbookImgs(List<String> textbookImgs) {
        this.textbookImgs = textbookImgs;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getCourseResourceId() {
        return courseResourceId;
    }

    public String getCourseStep() {
        return courseStep;
    }

    public int getPrepareId() {
        return prepareId;
    }

    public void setPrepareId(int prepareId) {
        this.prepareId = prepareId;
    }

    public String getGameHost() {
        return gameHost;
    }


    public int getMode() {
        return mode;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public LittleTeacherConfigBean getLittleTeacher() {
        return littleTeacher;
    }

    public void setLittleTeacher(LittleTeacherConfigBean littleTeacher) {
        this.littleTeacher = littleTeacher;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    /**
     * The backing field is declared just below this pair; field order in a Java class does not
     * affect access from methods.
     */
    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    private int recordStatus;

    public int getAssignEvalCount() {
        return assignEvalCount;
    }

    public void setAssignEvalCount(int assignEvalCount) {
        this.assignEvalCount = assignEvalCount;
    }

    public int getAssignEvalStatus() {
        return assignEvalStatus;
    }

    public void setAssignEvalStatus(int assignEvalStatus) {
        this.assignEvalStatus = assignEvalStatus;
    }

    /**
     * Picks the label with a switch on subjectType. Codes 1 to 6 and 9, 10 and 11 have fixed
     * labels, and codes 2 and 6 return the same one. Every other value falls to the default label,
     * including 0 for an unset field and also 7, 8 or 12. So this never returns null, and
     * subjectType 7 gives the same string as 99.
     */
    public String getSubjectTypeName() {
        String name;
        switch (subjectType) {
            case 1:
                name = "口才";
                break;
            case 2:
                name = "魔力";
                break;
            case 3:
                name = "编程";
                break;
            case 4:
                name = "美术";
                break;
            case 5:
                name = "围棋";
                break;
            case 6:
                name = "魔力";
                break;
            case 9:
                name = "心理";
                break;
            case 10:
                name = "魔力剑桥";
                break;
            case 11:
                name = "数学";
                break;
            default:
                name = "益智";
                break;
        }
        return name;
    }


    /**
     * Declared after the methods that use it, which Java allows; it is not copied during
     * conversion.
     */
    private int assignEvalCount;
    private int isEvaluate;

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    //class 转换
    public CourseAdapterClassBean getCourseAdapterClassBean(){
        // The CLASS tag sets the item kind. Title and chapterName both take the chapter name, and
        // the subtitle is the raw start time string with no formatting.
        CourseAdapterClassBean bean = new CourseAdapterClassBean(CourseEnum.CLASS);
        bean.setTitle(getChapterName());
        bean.setSubtitle(getStartTime());
        bean.setChapterName(getChapterName());
        //id 是liveId
        bean.setId(getLiveId());
        //id 是liveId
        bean.setLiveId(getLiveId());

        // These are straight copies. Description, the remedial name and URL, the assign-eval
        // group, subjectName, gameUrl, tableName, textbookImgs, mode, liveStatus, studentType,
        // studentStatus, parentLiveId, recordStatus and isEvaluate are not carried over, so code
        // that needs them must keep this bean.
        bean.setClassDate(getClassDate());
        bean.setStartTime(getStartTime());
        bean.setEndTime(getEndTime());
        bean.setStatus(getStatus());
        bean.setCheckStatus(getCheckStatus());
        bean.setCourseResourceId(getCourseResourceId());
        bean.setDemoCourseResourceId(getDemoCourseResourceId());
        bean.setCourseCategory(getCourseCategory());
        bean.setCourseStep(getCourseStep());

        bean.setGameHost(getGameHost());
        bean.setMissedLessonStatus(getMissedLessonStatus());
        bean.setScore(getScore());
        bean.setChapterId(getChapterId());
        bean.setCourseType(getCourseType());
        bean.setOnlineWorkId(getOnlineWorkId());
        bean.setRemedialTeachChapterId(getRemedialTeachChapterId());
        bean.setRoomId(getRoomId());
        bean.setPrepareLessons(getPrepareLessons());
        bean.setReviewStatus(getReviewStatus());
        bean.setOnlineWorkStatus(getOnlineWorkStatus());
        bean.setLiveStudentId(getLiveStudentId());
        bean.setLiveCnListId(getLiveCnListId());
        bean.setReadSummary(getReadSummary());
        bean.setSummaryStatus(getSummaryStatus());
        bean.setSummaryUrl(getSummaryUrl());
        bean.setCoverUrl(getCoverUrl());
        bean.setPrepareId(getPrepareId());
        bean.setCurrentTime(getCurrentTime());

        bean.setLittleTeacher(getLittleTeacher());


        // Both lookups are keyed by courseResourceId. The boolean tells the adapter bean which set
        // it receives: true for the live list, false for the record list. If courseConfig is null,
        // neither setter is called.
        if (getCourseConfig() != null){
            bean.setChapterConfigs(true, getCourseConfig().getLiveChapterConfigs(getCourseResourceId()));
            bean.setChapterConfigs(false, getCourseConfig().getRecordChapterConfigs(getCourseResourceId()));
        }

        // Both conditions must hold. A demo config without a resource id, or a resource id without
        // a config, adds no demo configs.
        if (getDemoCourseConfig() != null && !TextUtils.isEmpty(getDemoCourseResourceId())){

            ArrayList<ResourceConfigBean> liveChapterc = getDemoCourseConfig().getLiveChapterConfigs(getDemoCourseResourceId());
            // Appends the other resource configs to the live chapter list returned just above. The
            // demo list is therefore live chapter configs first, then the other resources, passed
            // as one list.
            liveChapterc.addAll(getDemoCourseConfig().getOtherResourceConfigs(getDemoCourseResourceId()));

            bean.setDemoChapterConfigs(liveChapterc);
        }

        // A new adapter bean is built on every call, and no field of this detail bean is
        // reassigned by the conversion.
        return bean;
    }
}
