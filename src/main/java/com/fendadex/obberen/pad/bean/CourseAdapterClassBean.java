/*
 * Holds one course entry for an adapter-driven list. It carries dozens of per-lesson values: ids,
 * schedule strings, status codes, homework and review flags, and resource paths. It also keeps
 * five resource-config lists in static volatile fields, which every instance reads and writes
 * alike. Instances are built either from a CourseEnum, which is passed to the parent class, or
 * from a Parcel through CREATOR. writeToParcel, readFromParcel and the Parcel constructor each let
 * the parent handle its data first, then move this class's fields in one fixed sequence, so all
 * three must stay in step. getSubjectName turns subjectType into a display name and also saves
 * that name in SPUtils storage.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.obberen.pad.enums.CourseEnum;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapterClassBean extends CourseAdapterBean implements Parcelable {
    /**
     * These lists belong to the class, not to one instance: every CourseAdapterClassBean reads and
     * writes the same five lists, and none of them is written to a parcel. volatile makes a newly
     * assigned list reference visible to other threads; it does nothing for changes made inside a
     * list.
     */
    private static volatile List<ResourceConfigBean> H5ResourceConfigs = new ArrayList<>();//H5同步显示配置
    private static volatile ArrayList<ResourceConfigBean> buildLiveChapterConfigs = new ArrayList<>();//H5直播观看 课程列表
    private static volatile ArrayList<ResourceConfigBean> buildCourseResourceListConfigs = new ArrayList<>();//H5课前检验
    private static volatile ArrayList<ResourceConfigBean> buildRecordChapterConfigs = new ArrayList<>();//H5录播观看 课程列表
    private static volatile ArrayList<ResourceConfigBean> buildDemoChapterConfigs = new ArrayList<>();//H5体验 课程列表

    /**
     * Replaces the shared list reference with the argument as given. There is no null check here,
     * unlike setChapterConfigs and setDemoChapterConfigs, so passing null makes
     * getBuildCourseResourceListConfigs return null.
     */
    public static void setBuildCourseResourceListConfigs(ArrayList<ResourceConfigBean> buildCourseResourceListConfigs) {
        CourseAdapterClassBean.buildCourseResourceListConfigs = buildCourseResourceListConfigs;
    }

    public static ArrayList<ResourceConfigBean> getBuildCourseResourceListConfigs() {
        return buildCourseResourceListConfigs;
    }

    /**
     * Static setter with no null check; the instance method setChapterConfigs(false, ...) writes
     * the same field but swaps null for an empty list.
     */
    public static void setBuildRecordChapterConfigs(ArrayList<ResourceConfigBean> buildRecordChapterConfigs) {
        CourseAdapterClassBean.buildRecordChapterConfigs = buildRecordChapterConfigs;
    }

    /**
     * Static setter with no null check; setChapterConfigs(true, ...) writes the same field but
     * swaps null for an empty list.
     */
    public static void setBuildLiveChapterConfigs(ArrayList<ResourceConfigBean> buildLiveChapterConfigs) {
        CourseAdapterClassBean.buildLiveChapterConfigs = buildLiveChapterConfigs;
    }

    /**
     * Per-lesson values start at Java defaults (0, null, false) unless a declaration says
     * otherwise. Setters fill them, or the Parcel readers do on a rebuilt copy.
     */
    private int cnId;//课程ID，体验课无此字段
    private int catePid;
    private int cateSid;
    private int prepareId;
    private int readSummary;//是否已查看过 课程总结 1是0否
    private int summaryStatus;
    private String summaryUrl;
    private String level;//体验课级别
    private String linkType;//上课方式 f:面授 2:网络
    /**
     * Plain boolean set by setLittleTeacher(boolean) and read by isLittleTeacher; the
     * littleTeacher field further down holds a separate config object set by the other overload.
     */
    private boolean isLittleTeacher = false;//是否小老师
    private String classDate;//格式：yyyy-mm-dd
    private String startTime;//格式：HH:mm
    private String endTime;//格式：HH:mm
    private int status;//课程列表状态 1为上课中 2 为下课
    private int sort;//排课的顺序（0，1，2，3， 4）
    private int checkStatus;
    private String courseResourceId;//直播课前检验ID
    private String demoCourseResourceId;//体验课资源ID
    private String remedialGameUrl;//闯关地址，不为空只查看
    private String gameHost;//闯关游戏域名
    private int missedLessonStatus;
    private int score;
    private int chapterId;
    private String chapterName;
    private int courseType;
    private int workType;
    private int liveId = 0;//公开课、串讲课id
    private int onlineWorkId;//平板上传在线作业：作业id 直播内：非平板作业直播id
    private int campId;
    private int relationId;//平板上传在线作业使用
    private int remedialTeachChapterId;
    private String roomId;//平板上传在线作业使用
    private String publicVersion;//小班课的录播路径
    private String recordPathDirs;//小班课的录播资源
    private int prepareLessons;//当前课程是否为备用课（1可以使用，0不可使用）
    private int recordStatus;
    private int reviewStatus;//1:已批阅 2:未批阅 3:未上作业
    private int onlineWorkStatus;//业务进入相关标志类， 待完成未上传在线作业、已上传、白板
    private int liveStudentId;//直播班跟读app上传答案id
    private int liveCnListId;//直播课录播资源id
    private int isEvaluate;//是否需要评价，1为未评价 0为已评价
    private int isEvaluateDimension;//评价维度是否启用
    private int UnitID;//(打开在线作业时,作为unitid传给h5)
    private String UnitName;//课程名字，直播
    private int campChapterId;//课程id(跳转课程考核,打开h5)
    private int subjectId;//科目unitid(打开h5)
    private String resourceMsg;//打开h5，传配置文件路径 跳入h5 课程名+时间 beifen+时间 用户和老师
    private String courseCategory;//课程类别，如春季、暑假衔接课
    private int courseCategoryId;
    private String courseStep;//课程step
    private int reviewType;//错题本 进入后三心评价的过滤走朝气等级 非空，进入后三心评价的过滤走作业中心
    private int finishCount;
    private int boutiqueIndex;//精品笔记目录index

    private String subjectStr;

    /**
     * Travels through the parcel as a typed list of ChapterListBean, so that type's CREATOR is
     * needed on the read side.
     */
    private ArrayList<CourseBoutiqueRecordBean.ChapterListBean> boutiqueList;

    /**
     * Parceled as a single byte, 1 for true and 0 for false.
     */
    private boolean supportPreclass;

    private int businessCourseware;//目前用于精品笔记  ，当前资源所属的业务   ， 0为公开课    1为小班课
    private int parentLiveId;
    private int mode;//目前ai课需要用

    /**
     * Written with writeParcelable and read with readParcelable, so LittleTeacherConfigBean must
     * itself be Parcelable; a null value round-trips as null.
     */
    private LittleTeacherConfigBean littleTeacher;

    /**
     * currentResponseTime, flag and currentTime are not part of the parcel sequence, so a copy
     * rebuilt from a Parcel holds 0 or null for them.
     */
    private long currentResponseTime;

    private Object flag;

    /**
     * Protected, so subclasses can set it directly; like hasCloudResource below, it travels in the
     * parcel as one byte.
     */
    protected boolean onlyLayaFlag;//Laya资源标志位

    protected boolean hasCloudResource;//打开本地布置作业是否加载云资源

    private String currentTime;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public boolean hasCloudResource() {
        return hasCloudResource;
    }

    /**
     * Returns this, so calls can be chained, e.g. bean.setHasCloudResource(true).setCatePid(3).
     */
    public CourseAdapterClassBean setHasCloudResource(boolean hasCloudResource) {
        this.hasCloudResource = hasCloudResource;
        return this;
    }

    /**
     * Parceled with writeList and readList. On read it is always a fresh ArrayList, so a null list
     * written here comes back as an empty list rather than null.
     */
    private List<String> versionCheckList;

    public List<String> getVersionCheckList() {
        return versionCheckList;
    }

    public void setVersionCheckList(List<String> versionCheckList) {
        this.versionCheckList = versionCheckList;
    }

    public boolean isOnlyLayaFlag() {
        return onlyLayaFlag;
    }

    public void setOnlyLayaFlag(boolean onlyLayaFlag) {
        this.onlyLayaFlag = onlyLayaFlag;
    }

    public Object getFlag() {
        return flag;
    }

    public void setFlag(Object flag) {
        this.flag = flag;
    }

    public long getCurrentResponseTime() {
        return currentResponseTime;
    }

    public void setCurrentResponseTime(long currentResponseTime) {
        this.currentResponseTime = currentResponseTime;
    }

    public String backgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    /**
     * Starts as the empty string rather than null; backgroundImg() returns whatever is stored,
     * unchanged.
     */
    private String backgroundImg = "";

    /**
     * subject, subjectType, versionCode, paramsData and businessCourseware are kept only in
     * memory. None of them is written to the parcel, so a rebuilt copy holds 0 or null for each.
     */
    private int subject;

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getSubject() {
        return subject;
    }


    /**
     * Drives the name chosen in getSubjectNameReal. It is not parceled, so a bean rebuilt from a
     * Parcel has 0 here and gets the default name.
     */
    private int subjectType;

    public int getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    private String versionCode;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }


    private JsonObject paramsData;

    public JsonObject getParamsData() {
        return paramsData;
    }

    public void setParamsData(JsonObject paramsData) {
        this.paramsData = paramsData;
    }

    public int getBusinessCourseware() {
        return businessCourseware;
    }

    public void setBusinessCourseware(int businessCourseware) {
        this.businessCourseware = businessCourseware;
    }

    public boolean isSupportPreclass() {
        return supportPreclass;
    }

    public void setSupportPreclass(boolean supportPreclass) {
        this.supportPreclass = supportPreclass;
    }

    public LittleTeacherConfigBean getLittleTeacher() {
        return littleTeacher;
    }

    public void setLittleTeacher(LittleTeacherConfigBean littleTeacher) {
        this.littleTeacher = littleTeacher;
    }

    public boolean isLittleTeacher() {
        return isLittleTeacher;
    }

    public void setLittleTeacher(boolean littleTeacher) {
        isLittleTeacher = littleTeacher;
    }

    /**
     * Only public constructor. The CourseEnum goes to CourseAdapterBean, and every field of this
     * class starts at its declared default.
     */
    public CourseAdapterClassBean(CourseEnum courseEnum) {
        super(courseEnum);
    }

    /**
     * An instance method that writes static state. isLive true replaces the live chapter list and
     * false replaces the recorded one, for every instance at once. null becomes a new empty list,
     * so the matching getter does not return null after this call.
     */
    public void setChapterConfigs(boolean isLive, ArrayList<ResourceConfigBean> configs) {
        if (isLive) {
            buildLiveChapterConfigs = configs == null ? new ArrayList<>() : configs;
        } else {
            buildRecordChapterConfigs = configs == null ? new ArrayList<>() : configs;
        }
    }


    /**
     * Replaces the class-wide demo chapter list for all instances; null becomes a new empty list.
     */
    public void setDemoChapterConfigs(ArrayList<ResourceConfigBean> configs) {
        buildDemoChapterConfigs = configs == null ? new ArrayList<>() : configs;
    }

    /**
     * Returns the shared list itself, not a copy, so changes made through it are seen by every
     * instance.
     */
    public ArrayList<ResourceConfigBean> getBuildLiveChapterConfigs() {
        return buildLiveChapterConfigs;
    }

    public ArrayList<ResourceConfigBean> getBuildRecordChapterConfigs() {
        return buildRecordChapterConfigs;
    }

    public ArrayList<ResourceConfigBean> getBuildDemoChapterConfigs() {
        return buildDemoChapterConfigs;
    }

    /**
     * Written through this, but H5ResourceConfigs is static, so the list is replaced for all
     * instances. A null argument is stored as is.
     */
    public void setH5ResourceConfigs(List<ResourceConfigBean> h5ResourceConfigs) {
        this.H5ResourceConfigs = h5ResourceConfigs;
    }

    public List<ResourceConfigBean> getH5ResourceConfigs() {
        return H5ResourceConfigs;
    }


    public void setOpenPageScene(String openPageScene) {
        this.openPageScene = openPageScene;
    }

    public String getOpenPageScene() {
        return openPageScene;
    }

    /**
     * Parceled as a string between littleTeacher and the Laya flag byte.
     */
    private String openPageScene;

    public int getCnId() {
        return cnId;
    }

    public void setCnId(int cnId) {
        this.cnId = cnId;
    }

    public int catePid() {
        return catePid;
    }

    /**
     * Returns this for chaining, like setHasCloudResource and setSubjectStr.
     */
    public CourseAdapterClassBean setCatePid(int catePid) {
        this.catePid = catePid;
        return this;
    }

    public int getCateSid() {
        return cateSid;
    }

    public void setCateSid(int cateSid) {
        this.cateSid = cateSid;
    }

    public int getPrepareId() {
        return prepareId;
    }

    public void setPrepareId(int prepareId) {
        this.prepareId = prepareId;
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

    public String getSummaryUrl() {
        return summaryUrl;
    }

    public void setSummaryUrl(String summaryUrl) {
        this.summaryUrl = summaryUrl;
    }

    /**
     * null2Length0 turns a null level into "", so callers never get null here. The field itself,
     * and what writeToParcel writes, can still be null.
     */
    public String getLevel() {
        return StringUtils.null2Length0(level);
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }


    public String getCourseResourceId() {
        return courseResourceId;
    }

    public void setCourseResourceId(String courseResourceId) {
        this.courseResourceId = courseResourceId;
    }

    public String getDemoCourseResourceId() {
        return demoCourseResourceId;
    }

    public void setDemoCourseResourceId(String demoCourseResourceId) {
        this.demoCourseResourceId = demoCourseResourceId;
    }

    public String getRemedialGameUrl() {
        return remedialGameUrl;
    }

    public void setRemedialGameUrl(String remedialGameUrl) {
        this.remedialGameUrl = remedialGameUrl;
    }

    public String getGameHost() {
        return gameHost;
    }

    public void setGameHost(String gameHost) {
        this.gameHost = gameHost;
    }

    public int getMissedLessonStatus() {
        return missedLessonStatus;
    }

    public void setMissedLessonStatus(int missedLessonStatus) {
        this.missedLessonStatus = missedLessonStatus;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getOnlineWorkId() {
        return onlineWorkId;
    }

    public void setOnlineWorkId(int onlineWorkId) {
        this.onlineWorkId = onlineWorkId;
    }

    public int getCampId() {
        return campId;
    }

    public void setCampId(int campId) {
        this.campId = campId;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public int getRemedialTeachChapterId() {
        return remedialTeachChapterId;
    }

    public void setRemedialTeachChapterId(int remedialTeachChapterId) {
        this.remedialTeachChapterId = remedialTeachChapterId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPublicVersion() {
        return publicVersion;
    }

    public void setPublicVersion(String publicVersion) {
        this.publicVersion = publicVersion;
    }

    /**
     * Same null-to-empty conversion as getLevel; the parcel carries the raw field, which may be
     * null.
     */
    public String getRecordPathDirs() {
        return StringUtils.null2Length0(recordPathDirs);
    }

    public void setRecordPathDirs(String recordPathDirs) {
        this.recordPathDirs = recordPathDirs;
    }

    public int getPrepareLessons() {
        return prepareLessons;
    }

    public void setPrepareLessons(int prepareLessons) {
        this.prepareLessons = prepareLessons;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public int getOnlineWorkStatus() {
        return onlineWorkStatus;
    }

    public void setOnlineWorkStatus(int onlineWorkStatus) {
        this.onlineWorkStatus = onlineWorkStatus;
    }

    public int getLiveStudentId() {
        return liveStudentId;
    }

    public void setLiveStudentId(int liveStudentId) {
        this.liveStudentId = liveStudentId;
    }

    public int getLiveCnListId() {
        return liveCnListId;
    }

    public void setLiveCnListId(int liveCnListId) {
        this.liveCnListId = liveCnListId;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public int getIsEvaluateDimension() {
        return isEvaluateDimension;
    }

    public void setIsEvaluateDimension(int isEvaluateDimension) {
        this.isEvaluateDimension = isEvaluateDimension;
    }

    public int getUnitID() {
        return UnitID;
    }

    public void setUnitID(int unitID) {
        UnitID = unitID;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }


    public int getCampChapterId() {
        return campChapterId;
    }

    public void setCampChapterId(int campChapterId) {
        this.campChapterId = campChapterId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getResourceMsg() {
        return resourceMsg;
    }

    public void setResourceMsg(String resourceMsg) {
        this.resourceMsg = resourceMsg;
    }

    public String getCourseCategory() {
        return courseCategory;
    }

    public void setCourseCategory(String courseCategory) {
        this.courseCategory = courseCategory;
    }

    public int getCourseCategoryId() {
        return courseCategoryId;
    }

    public void setCourseCategoryId(int courseCategoryId) {
        this.courseCategoryId = courseCategoryId;
    }

    public String getCourseStep() {
        return courseStep;
    }

    public void setCourseStep(String courseStep) {
        this.courseStep = courseStep;
    }


    public int getReviewType() {
        return reviewType;
    }

    public void setReviewType(int reviewType) {
        this.reviewType = reviewType;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getBoutiqueIndex() {
        return boutiqueIndex;
    }

    public void setBoutiqueIndex(int boutiqueIndex) {
        this.boutiqueIndex = boutiqueIndex;
    }

    public String subjectStr() {
        return subjectStr;
    }

    public CourseAdapterClassBean setSubjectStr(String subjectStr) {
        this.subjectStr = subjectStr;
        return this;
    }

    /**
     * Maps subjectType codes to fixed display names. Codes 2 and 6 give the same name, and any
     * code without a case gives the default name; that includes 0, the value on a new or
     * parcel-rebuilt bean. Example: subjectType 11 takes its own branch, while 7 has no case and
     * falls to default.
     */
    private String getSubjectNameReal() {
        String subjectName;
        switch (subjectType) {
            case 1:
                subjectName = "口才";
                break;
            case 9:
                subjectName = "心理";
                break;
            case 10:
                subjectName = "魔力剑桥";
                break;
            case 2:
                subjectName = "魔力";
                break;
            case 6:
                subjectName = "魔力";
                break;
            case 3:
                subjectName = "编程";
                break;
            case 4:
                subjectName = "美术";
                break;
            case 5:
                subjectName = "围棋";
                break;
            case 11:
                subjectName = "数学";
                break;
            default:
                subjectName = "益智";
                break;
        }
        return subjectName;
    }

    /**
     * Every call also writes the name into the default SPUtils store under the key subjectName.
     * Calling it just for display therefore overwrites the saved value with this bean's subject
     * each time.
     */
    public String getSubjectName() {
        String subjectNameReal = getSubjectNameReal();
        SPUtils.getInstance().put("subjectName", subjectNameReal);
        return subjectNameReal;
    }

    public void setBoutiqueList(ArrayList<CourseBoutiqueRecordBean.ChapterListBean> boutiqueList) {
        this.boutiqueList = boutiqueList;
    }

    public ArrayList<CourseBoutiqueRecordBean.ChapterListBean> getBoutiqueList() {
        return boutiqueList;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public int getParentLiveId() {
        return parentLiveId;
    }

    public void setParentLiveId(int parentLiveId) {
        this.parentLiveId = parentLiveId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * Written and read last in the parcel sequence.
     */
    private String courseName;//课程名字，体验课

    /**
     * 0 tells Android this parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parent's data goes first, then this class's fields. The order, and the write method used
     * for each field (writeInt, writeString, a byte for booleans), must match readFromParcel and
     * the Parcel constructor one for one. Otherwise every later field is read from the wrong
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.cnId);
        dest.writeInt(this.catePid);
        dest.writeInt(this.cateSid);
        dest.writeInt(this.prepareId);
        dest.writeInt(this.readSummary);
        dest.writeInt(this.summaryStatus);
        dest.writeString(this.summaryUrl);
        dest.writeString(this.level);
        dest.writeString(this.linkType);
        // Booleans go as one byte, 1 for true and 0 for false. The readers treat any nonzero byte
        // as true.
        dest.writeByte(isLittleTeacher() ? (byte) 1 : (byte) 0);
        dest.writeString(this.classDate);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.status);
        dest.writeInt(this.sort);
        dest.writeInt(this.checkStatus);
        dest.writeString(this.courseResourceId);
        dest.writeString(this.demoCourseResourceId);
        dest.writeString(this.remedialGameUrl);
        dest.writeString(this.gameHost);
        dest.writeInt(this.missedLessonStatus);
        dest.writeInt(this.score);
        dest.writeInt(this.chapterId);
        dest.writeString(this.chapterName);
        dest.writeInt(this.courseType);
        dest.writeInt(this.workType);
        dest.writeInt(this.liveId);
        dest.writeInt(this.onlineWorkId);
        dest.writeInt(this.campId);
        dest.writeInt(this.relationId);
        dest.writeInt(this.remedialTeachChapterId);
        dest.writeString(this.roomId);
        dest.writeString(this.publicVersion);
        dest.writeString(this.recordPathDirs);
        dest.writeInt(this.prepareLessons);
        dest.writeInt(this.recordStatus);
        dest.writeInt(this.reviewStatus);
        dest.writeInt(this.onlineWorkStatus);
        dest.writeInt(this.liveStudentId);
        dest.writeInt(this.liveCnListId);
        dest.writeInt(this.isEvaluate);
        dest.writeInt(this.isEvaluateDimension);
        dest.writeInt(this.UnitID);
        dest.writeString(this.UnitName);
        dest.writeInt(this.campChapterId);
        dest.writeInt(this.subjectId);
        dest.writeString(this.resourceMsg);
        dest.writeString(this.courseCategory);
        dest.writeInt(this.courseCategoryId);
        dest.writeString(this.courseStep);
        dest.writeInt(this.reviewType);
        dest.writeInt(this.finishCount);
        dest.writeInt(this.boutiqueIndex);
        dest.writeString(this.backgroundImg);
        dest.writeString(this.subjectStr);
        // writeTypedList writes a count and then each element. A null list becomes a count of -1,
        // which createTypedArrayList reads back as null.
        dest.writeTypedList(this.boutiqueList);
        dest.writeByte(this.supportPreclass ? (byte) 1 : (byte) 0);
        dest.writeInt(this.parentLiveId);
        dest.writeInt(this.mode);
        // flags is passed on so nested parcelables see the same write flags as this object.
        dest.writeParcelable(this.littleTeacher, flags);
        dest.writeString(this.openPageScene);
        dest.writeByte(this.isOnlyLayaFlag() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasCloudResource() ? (byte) 1 : (byte) 0);
        // Writes a count and then each element. A null list is written as -1, which the readers
        // turn into an empty list.
        dest.writeList(this.versionCheckList);
        // Last field in the sequence. A new field has to go at the same position in writeToParcel,
        // readFromParcel and the Parcel constructor.
        dest.writeString(this.courseName);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.cnId = in.readInt();
        this.catePid = in.readInt();
        this.cateSid = in.readInt();
        this.prepareId = in.readInt();
        this.readSummary = in.readInt();
        this.summaryStatus = in.readInt();
        this.summaryUrl = in.readString();
        this.level = in.readString();
        this.linkType = in.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 that writeToParcel writes.
        this.isLittleTeacher = in.readByte() != 0;
        this.classDate = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.status = in.readInt();
        this.sort = in.readInt();
        this.checkStatus = in.readInt();
        this.courseResourceId = in.readString();
        this.demoCourseResourceId = in.readString();
        this.remedialGameUrl = in.readString();
        this.gameHost = in.readString();
        this.missedLessonStatus = in.readInt();
        this.score = in.readInt();
        this.chapterId = in.readInt();
        this.chapterName = in.readString();
        this.courseType = in.readInt();
        this.workType = in.readInt();
        this.liveId = in.readInt();
        this.onlineWorkId = in.readInt();
        this.campId = in.readInt();
        this.relationId = in.readInt();
        this.remedialTeachChapterId = in.readInt();
        this.roomId = in.readString();
        this.publicVersion = in.readString();
        this.recordPathDirs = in.readString();
        this.prepareLessons = in.readInt();
        this.recordStatus = in.readInt();
        this.reviewStatus = in.readInt();
        this.onlineWorkStatus = in.readInt();
        this.liveStudentId = in.readInt();
        this.liveCnListId = in.readInt();
        this.isEvaluate = in.readInt();
        this.isEvaluateDimension = in.readInt();
        this.UnitID = in.readInt();
        this.UnitName = in.readString();
        this.campChapterId = in.readInt();
        this.subjectId = in.readInt();
        this.resourceMsg = in.readString();
        this.courseCategory = in.readString();
        this.courseCategoryId = in.readInt();
        this.courseStep = in.readString();
        this.reviewType = in.readInt();
        this.finishCount = in.readInt();
        this.boutiqueIndex = in.readInt();
        this.backgroundImg = in.readString();
        this.subjectStr = in.readString();
        // Returns null when the writer stored a null list (count -1); otherwise it returns a new
        // list built with ChapterListBean's CREATOR.
        this.boutiqueList = in.createTypedArrayList(CourseBoutiqueRecordBean.ChapterListBean.CREATOR);
        this.supportPreclass = in.readByte() != 0;
        this.parentLiveId = in.readInt();
        this.mode = in.readInt();
        // The class loader of LittleTeacherConfigBean is passed so the parcel can find that class
        // when rebuilding the object.
        this.littleTeacher = in.readParcelable(LittleTeacherConfigBean.class.getClassLoader());
        this.openPageScene = in.readString();
        this.onlyLayaFlag = in.readByte() != 0;
        this.hasCloudResource = in.readByte() != 0;
        // A new list is made first because readList appends into the list it is given. When the
        // writer stored null, nothing is appended and the field ends up as an empty list.
        this.versionCheckList = new ArrayList<>();
        in.readList(this.versionCheckList, String.class.getClassLoader());
        this.courseName = in.readString();
    }

    /**
     * Used by CREATOR. It repeats readFromParcel's sequence field by field, so any change to the
     * field order must be made here too.
     */
    protected CourseAdapterClassBean(Parcel in) {
        super(in);
        this.cnId = in.readInt();
        this.catePid = in.readInt();
        this.cateSid = in.readInt();
        this.prepareId = in.readInt();
        this.readSummary = in.readInt();
        this.summaryStatus = in.readInt();
        this.summaryUrl = in.readString();
        this.level = in.readString();
        this.linkType = in.readString();
        this.isLittleTeacher = in.readByte() != 0;
        this.classDate = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.status = in.readInt();
        this.sort = in.readInt();
        this.checkStatus = in.readInt();
        this.courseResourceId = in.readString();
        this.demoCourseResourceId = in.readString();
        this.remedialGameUrl = in.readString();
        this.gameHost = in.readString();
        this.missedLessonStatus = in.readInt();
        this.score = in.readInt();
        this.chapterId = in.readInt();
        this.chapterName = in.readString();
        this.courseType = in.readInt();
        this.workType = in.readInt();
        this.liveId = in.readInt();
        this.onlineWorkId = in.readInt();
        this.campId = in.readInt();
        this.relationId = in.readInt();
        this.remedialTeachChapterId = in.readInt();
        this.roomId = in.readString();
        this.publicVersion = in.readString();
        this.recordPathDirs = in.readString();
        this.prepareLessons = in.readInt();
        this.recordStatus = in.readInt();
        this.reviewStatus = in.readInt();
        this.onlineWorkStatus = in.readInt();
        this.liveStudentId = in.readInt();
        this.liveCnListId = in.readInt();
        this.isEvaluate = in.readInt();
        this.isEvaluateDimension = in.readInt();
        this.UnitID = in.readInt();
        this.UnitName = in.readString();
        this.campChapterId = in.readInt();
        this.subjectId = in.readInt();
        this.resourceMsg = in.readString();
        this.courseCategory = in.readString();
        this.courseCategoryId = in.readInt();
        this.courseStep = in.readString();
        this.reviewType = in.readInt();
        this.finishCount = in.readInt();
        this.boutiqueIndex = in.readInt();
        this.backgroundImg = in.readString();
        this.subjectStr = in.readString();
        this.boutiqueList = in.createTypedArrayList(CourseBoutiqueRecordBean.ChapterListBean.CREATOR);
        this.supportPreclass = in.readByte() != 0;
        this.parentLiveId = in.readInt();
        this.mode = in.readInt();
        this.littleTeacher = in.readParcelable(LittleTeacherConfigBean.class.getClassLoader());
        this.openPageScene = in.readString();
        this.onlyLayaFlag = in.readByte() != 0;
        this.hasCloudResource = in.readByte() != 0;
        this.versionCheckList = new ArrayList<>();
        in.readList(this.versionCheckList, String.class.getClassLoader());
        this.courseName = in.readString();
    }

    /**
     * Android calls this to rebuild beans from a Parcel. createFromParcel goes through the
     * protected Parcel constructor, and newArray gives a correctly typed array of the requested
     * size with every slot null.
     */
    public static final Creator<CourseAdapterClassBean> CREATOR = new Creator<CourseAdapterClassBean>() {
        @Override
        public CourseAdapterClassBean createFromParcel(Parcel source) {
            return new CourseAdapterClassBean(source);
        }

        @Override
        public CourseAdapterClassBean[] newArray(int size) {
            return new CourseAdapterClassBean[size];
        }
    };
}
