/*
 * Holds one online homework item and carries it between Android components as a Parcelable: ids,
 * display text, progress and tracking values, an optional challenge state and a JSON course
 * configuration. The JSON fields are not parceled, so reBuildCourseConfig(true) must turn
 * courseConfig into configString before the bean is written, and reBuildCourseConfig(false) turns
 * it back after the bean is read. From that configuration, getLiveChapterConfigs builds the
 * chapter download entry and initPublicResourceConfig registers the shared SDK entries in
 * MemoryFieldHolder. getResources runs both and merges their results into one download list.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fendadex.common.download.ChapterConfigEnum;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.obberen.pad.enums.CourseEnum;
import com.fendadex.obberen.pad.enums.PartHomeEnum;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.download.DownloadDirManager;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

import java.util.ArrayList;

public class HomeWorkDetailBean implements Parcelable{
    private String name;//名称
    private int onlineWorkId;
    private int userOnlineWorkId;
    private int liveChapterId;
    private int chapterId;
    private String chapterName;
    private String gameUrl;
    private String coverUrl;// 封面图
    private int subject;
    private int onlineWorkStatus;
    private int progress;
    /**
     * courseConfig and publicConfig are never written to the parcel. Only configString carries
     * courseConfig across, so a received bean has courseConfig null until
     * reBuildCourseConfig(false) runs.
     */
    private  JsonObject courseConfig;
    private JsonObject publicConfig;
    private String answerApi;
    /**
     * incrementSdk is not parceled either, so it is empty on a bean rebuilt from a parcel unless
     * it is set again.
     */
    private IncrementSdk incrementSdk;
    private String courseResourceId;
    private int liveId;//课id
    private int campChapterId;
    /**
     * Filled by initPublicResourceConfig from liveChapterConfig.versionCode. It is not parceled,
     * so it has to be derived again after the bean is received.
     */
    private String versionCode;//课资源版本
    private int homeType;
    /**
     * playId, logId, preLogId and setp start at -1 rather than 0, and the parcel carries them
     * unchanged, so a bean that never had them set reads -1 on both sides of a parcel.
     */
    private int playId = -1;
    private int logId = -1;
    private int preLogId = -1;
    private int setp = -1;
    private int testId;
    private int testSort;

    public int getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(int challengeType) {
        this.challengeType = challengeType;
    }

    private int challengeType;

    public ChallengeBean getChallenge() {
        return challenge;
    }

    /**
     * May be null: writeParcelable records a null marker and readParcelable returns null for it,
     * so a missing challenge stays missing after parceling.
     */
    private ChallengeBean challenge;

    /**
     * Challenge state parceled inside its parent bean. unlock, finishPercent, startNum, startIndex
     * and pageNum have no setters, so within this code only the parcel constructor assigns them.
     */
    public static class ChallengeBean implements Parcelable{
        private boolean unlock;
        private boolean isFirst;
        private int finishPercent;
        private int startNum;
        private int startIndex;
        private int pageNum;
        private int getScore;

        public int getFinishPercent() {
            return finishPercent;
        }

        public int getGetScore() {
            return getScore;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getStartNum() {
            return startNum;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public boolean isUnlock() {
            return unlock;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public void setGetScore(int getScore) {
            this.getScore = getScore;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each boolean goes out as one byte, 1 or 0, and any non-zero byte reads back as true.
            // A parcel has no field names, so these seven values must stay in exactly this order
            // in the constructor below.
            dest.writeByte(this.unlock ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isFirst ? (byte) 1 : (byte) 0);
            dest.writeInt(this.finishPercent);
            dest.writeInt(this.startNum);
            dest.writeInt(this.startIndex);
            dest.writeInt(this.pageNum);
            dest.writeInt(this.getScore);
        }

        public ChallengeBean() {
        }

        /**
         * Reads in the order writeToParcel wrote. A new field has to be added at the same position
         * in both methods.
         */
        protected ChallengeBean(Parcel in) {
            this.unlock = in.readByte() != 0;
            this.isFirst = in.readByte() != 0;
            this.finishPercent = in.readInt();
            this.startNum = in.readInt();
            this.startIndex = in.readInt();
            this.pageNum = in.readInt();
            this.getScore = in.readInt();
        }

        /**
         * Lets Android rebuild a ChallengeBean from a parcel; the parent's readParcelable call
         * depends on it.
         */
        public static final Creator<ChallengeBean> CREATOR = new Creator<ChallengeBean>() {
            @Override
            public ChallengeBean createFromParcel(Parcel source) {
                return new ChallengeBean(source);
            }

            @Override
            public ChallengeBean[] newArray(int size) {
                return new ChallengeBean[size];
            }
        };
    }

    /**
     * JSON text of courseConfig, the only form in which that configuration crosses a parcel. It is
     * set by reBuildCourseConfig(true) and by update2CourseConfig.
     */
    private String configString;

    public HomeWorkDetailBean() {
    }

    /**
     * Stored by createCourseAdapterBean and parceled with the bean. getResources always passes
     * true for it.
     */
    private boolean cleanIndices;

    public int getPlayId() {
        return playId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public int getPreLogId() {
        return preLogId;
    }

    public void setPreLogId(int preLogId) {
        this.preLogId = preLogId;
    }

    public int getSetp() {
        return setp;
    }

    public void setSetp(int setp) {
        this.setp = setp;
    }

    public String getCourseCategory() {
        return courseCategory;
    }

    public void setCourseCategory(String courseCategory) {
        this.courseCategory = courseCategory;
    }

    public String getCourseStep() {
        return courseStep;
    }

    public void setCourseStep(String courseStep) {
        this.courseStep = courseStep;
    }

    private String courseCategory;
    private String courseStep;
    /**
     * Defaults to NORMAL for a bean made with the no-argument constructor. After parceling it is
     * null only if it was null when written.
     */
    private PartHomeEnum partHomeEnum = PartHomeEnum.NORMAL;

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public int getTestSort() {
        return testSort;
    }

    public void setTestSort(int testSort) {
        this.testSort = testSort;
    }

    /**
     * Builds the online-homework adapter entry for this item. Its chapter configs come from
     * getLiveChapterConfigs, its id is liveId, and the bean itself is attached as the flag.
     * initPublicResourceConfig runs last, so MemoryFieldHolder holds this item's shared SDK
     * entries when the call returns.
     */
    public CourseAdapterClassBean createCourseAdapterBean(boolean cleanIndices) {
        CourseAdapterClassBean bean = new CourseAdapterClassBean(CourseEnum.ONLINE_HOMEWORK);
        bean.setChapterConfigs(true, getLiveChapterConfigs());
        setCleanIndices(cleanIndices);
        bean.setId(liveId);
        bean.setFlag(this);
        initPublicResourceConfig();
        return bean;
    }
    public int getQuestId() {
        return questId;
    }

    public void setQuestId(int questId) {
        this.questId = questId;
    }

    private int questId;

    //公共资源初始化
    public  void  initPublicResourceConfig(){
        // Clears the holder first so that it describes only this bean's configuration.
        MemoryFieldHolder.cleanCourseResourseConfig();
        JsonObject liveChapterJsonObject = KlzzGsonUtils.getObject(getCourseConfig(),"liveChapterConfig");

        // Only a non-empty versionCode replaces the field; an absent or empty one leaves the
        // earlier value in place.
        if(liveChapterJsonObject != null && liveChapterJsonObject.has("versionCode")){
            String versionCode = liveChapterJsonObject.get("versionCode").getAsString();
            if (!TextUtils.isEmpty(versionCode)) {
                setVersionCode(versionCode);
            }
        }
        JsonObject incrementObj = KlzzGsonUtils.getObject(
                KlzzGsonUtils.getObject(getCourseConfig(),"liveChapterConfig"),
                "incrementSdk");
        if(incrementObj != null){
            // Both keys are required. The increment entry is registered with an empty md5 and with
            // relativeVersionCode as its version; for example, value "a.zip" and
            // relativeVersionCode "3" add courseSdkIncrement with url "a.zip", md5 "" and version
            // "3".
            if(incrementObj.has("relativeVersionCode") && incrementObj.has("value")){
                String versionCode = incrementObj.get("relativeVersionCode").getAsString();
                MemoryFieldHolder.addCourseResourseConfig(true,"courseSdkIncrement",
                        incrementObj.get("value").getAsString(),"",versionCode);
            }
        }

        JsonObject object = KlzzGsonUtils.getObject(getCourseConfig(),"liveChapterConfig");
        JsonObject publicObject = KlzzGsonUtils.getObject(object,"publicConfig");
        // liveChapterConfig.publicConfig is the object that update2CourseConfig inserts. Gson maps
        // it onto LiveChapterConfigBean and returns null for a null element, and a null result
        // skips all three shared entries.
        CourseMainBean.PublicConfigBean.LiveChapterConfigBean date = GsonUtils.getGson().fromJson(publicObject, CourseMainBean.PublicConfigBean.LiveChapterConfigBean.class);

        if(date != null) {
            // Registers the three shared resources, courseSdk, courseShare and courseVersion, each
            // with the url, md5 and version taken from its own sub-object.
            MemoryFieldHolder.addCourseResourseConfig(true, "courseSdk", date.getCourseSdk().getUrl(), date.getCourseSdk().getMd5(), date.getCourseSdk().getVersion());
            MemoryFieldHolder.addCourseResourseConfig(true, "courseShare", date.getCourseShare().getUrl(), date.getCourseShare().getMd5(), date.getCourseShare().getVersion());
            MemoryFieldHolder.addCourseResourseConfig(true, "courseVersion", date.getCourseVersion().getUrl(), date.getCourseVersion().getMd5(), date.getCourseVersion().getVersion());
        }
}


    public int getCampChapterId() {
        return campChapterId;
    }

    public void setCampChapterId(int campChapterId) {
        this.campChapterId = campChapterId;
    }

    public String getAnswerApi() {
        return answerApi;
    }

    public void setAnswerApi(String answerApi) {
        this.answerApi = answerApi;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getHomeType() {
        return homeType;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public IncrementSdk getIncrementSdk() {
        return incrementSdk;
    }

    public void setIncrementSdk(IncrementSdk incrementSdk) {
        this.incrementSdk = incrementSdk;
    }

    public String getCourseResourceId() {
        return courseResourceId;
    }

    public void setCourseResourceId(String courseResourceId) {
        this.courseResourceId = courseResourceId;
    }

    /**
     * Copies the liveChapterConfig and recordChapterConfig sections of publicConfig into the
     * matching sections of courseConfig under the key publicConfig, changing courseConfig in
     * place. Both sections must already exist in courseConfig as JSON objects: a missing section
     * gives a null whose add call throws, and a non-object section fails the cast. The merged
     * result is then stored as text in configString, so a later parcel carries the merged form.
     */
    public void update2CourseConfig(){
        JsonObject liveObj = (JsonObject) this.courseConfig.get("liveChapterConfig");
        JsonObject liveObjPublic = KlzzGsonUtils.getObject(publicConfig,"liveChapterConfig");
        liveObj.add("publicConfig",liveObjPublic);

        JsonObject recordObj = (JsonObject) this.courseConfig.get("recordChapterConfig");
        JsonObject recordObjPublic = KlzzGsonUtils.getObject(publicConfig,"recordChapterConfig");
        recordObj.add("publicConfig",recordObjPublic);
        setConfigString(new Gson().toJson(this.courseConfig));//同步到本地
        reBuildCourseConfig(true);//同步缓存
    }

    public boolean isCleanIndices() {
        return cleanIndices;
    }

    public void setCleanIndices(boolean cleanIndices) {
        this.cleanIndices = cleanIndices;
    }

    public String getConfigString() {
        return configString;
    }

    public void setConfigString(String configString) {
        this.configString = configString;
    }

    /**
     * With true, serializes courseConfig into configString ahead of parceling. With false, it
     * restores courseConfig from configString only when the text is non-empty and courseConfig is
     * still null, so a live object is never replaced by the stored string; call it after the bean
     * has been read from a parcel.
     */
    public  void  reBuildCourseConfig(boolean isForSaveIntent){
        if(isForSaveIntent){
            //如果是page intent 传递，需要将courseConfig 对象转变为字符串
            setConfigString(GsonUtils.toJson(this.courseConfig));
        }else{
            //在本方法前 本对象必须已经赋值调用了 包含了json 字符串配置，进行结构还原
            if(!StringUtils.isEmpty(configString) && getCourseConfig() == null){
                courseConfig = new Gson().fromJson(configString,JsonObject.class);
            }
        }
    }

    /**
     * Returns a list with at most one entry, the per-item chapter package. It returns an empty
     * list, never null, when courseConfig is null, courseResourceId is empty, thisConfig is
     * absent, or any of url, md5 and version is empty.
     */
    public ArrayList<ResourceConfigBean> getLiveChapterConfigs(){
        JsonObject object = getCourseConfig();
        ArrayList<ResourceConfigBean> lists = new ArrayList<>();
        if(object !=null && !StringUtils.isEmpty(courseResourceId)){
            // Refreshes configString on every call so that the text matches the current
            // courseConfig in case the bean is parceled afterwards.
            reBuildCourseConfig(true);
            JsonObject liveObject = KlzzGsonUtils.getObject(object,"liveChapterConfig");
            JsonObject liveChapterConfig = KlzzGsonUtils.getObject(liveObject,"thisConfig");
            if(liveChapterConfig != null){
                String url = KlzzGsonUtils.getString(liveChapterConfig,"url");
                String md5  = KlzzGsonUtils.getString(liveChapterConfig,"md5");
                String version = KlzzGsonUtils.getString(liveChapterConfig,"version");
                if(!StringUtils.isEmpty(url) && !StringUtils.isEmpty(md5) && !StringUtils.isEmpty(version)){
                    ResourceConfigBean config1 = new ResourceConfigBean();
                    config1.setResourceType("courseResource");
                    config1.setUrl(url);
                    config1.setMd5(md5);
                    config1.setVersion(version);
                    // The key is the course resource id with a _hw suffix; for example,
                    // courseResourceId "1024" gives "1024_hw".
                    config1.setResourceKey(courseResourceId+"_hw");
                    config1.setChapterConfigEnum(ChapterConfigEnum.COURSE_LIVE);
                    // The target directory is derived from the package url by DownloadDirManager.
                    config1.setTagetDir(DownloadDirManager.getLivePathDirs(url));
                    lists.add(config1);
                }
            }
        }
        return  lists;
    }

    /**
     * Builds the full download list for this item, with the shared entries first and the chapter
     * package after them. reBuildCourseConfig(false) runs first, so a bean received through a
     * parcel gets its courseConfig back before anything reads it.
     */
    public ArrayList<ResourceConfigBean> getResources(){
            reBuildCourseConfig(false);
            CourseAdapterClassBean courseAdapterClassBean = createCourseAdapterBean(true);
            ArrayList<ResourceConfigBean> lists = new ArrayList<>();
            // createCourseAdapterBean has just refilled MemoryFieldHolder through
            // initPublicResourceConfig, so this reads the shared entries for this item.
            lists.addAll(MemoryFieldHolder.getLiveChapterConfigs());
            lists.addAll(courseAdapterClassBean.getBuildLiveChapterConfigs());
            // Clears the holder after copying, so these entries are not left behind for a later
            // caller.
            MemoryFieldHolder.cleanCourseResourseConfig();
            return  lists;
    }

    public JsonObject getCourseConfig() {
        return courseConfig;
    }

    public void setCourseConfig(JsonObject courseConfig) {
        this.courseConfig = courseConfig;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getLiveChapterId() {
        return liveChapterId;
    }

    public int getOnlineWorkStatus() {
        return onlineWorkStatus;
    }

    public void setOnlineWorkStatus(int onlineWorkStatus) {
        this.onlineWorkStatus = onlineWorkStatus;
    }


    public int getUserOnlineWorkId() {
        return userOnlineWorkId;
    }

    public void setUserOnlineWorkId(int userOnlineWorkId) {
        this.userOnlineWorkId = userOnlineWorkId;
    }

    public int getOnlineWorkId() {
        return onlineWorkId;
    }

    public void setOnlineWorkId(int onlineWorkId) {
        this.onlineWorkId = onlineWorkId;
    }

    /**
     * Returns "" instead of null, as getChapterName, getPageSource and getOriginalButtonName also
     * do, so callers need no null check.
     */
    public String getName() {
        return StringUtils.null2Length0(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getSubject() {
        return subject;
    }

    /**
     * Maps subject codes 1 to 6 to display labels, with codes 2 and 6 both giving 魔力. Zero,
     * negative numbers and codes above 6 fall back to 益智.
     */
    public String getSubjectTypeName(){
        String name="益智";
        switch (this.subject){
            case 1:
                name="口才";
                break;
            case 2:
                name="魔力";
                break;
            case 3:
                name="编程";
                break;
            case 4:
                name="美术";
                break;
            case 5:
                name="围棋";
                break;
            case 6:
                name="魔力";
                break;
        }
        return name;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public String getChapterName() {
        return StringUtils.null2Length0(this.chapterName);
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public PartHomeEnum getPartHomeEnum() {
        return partHomeEnum;
    }

    public void setPartHomeEnum(PartHomeEnum partHomeEnum) {
        this.partHomeEnum = partHomeEnum;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    private int cid;
    private int tid;
    private String grade;
    private String stage;
    private String difficulty;

    /**
     * Carried as plain text and parceled; nothing in this class parses it.
     */
    protected String studyInfoData;

    public String getStudyInfoData() {
        return studyInfoData;
    }

    public void setStudyInfoData(String studyInfoData) {
        this.studyInfoData = studyInfoData;
    }

    private String pageSource;
    private String originalButtonName;
    private  int cnId;

    public String getPageSource() {
        return StringUtils.null2Length0(pageSource);
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public String getOriginalButtonName() {
        return StringUtils.null2Length0(originalButtonName);
    }

    public void setOriginalButtonName(String originalButtonName) {
        this.originalButtonName = originalButtonName;
    }

    public int getCnId() {
        return cnId;
    }

    public void setCnId(int cnId) {
        this.cnId = cnId;
    }

    private int catePid;

    public int getCatePid() {
        return catePid;
    }

    public void setCatePid(int catePid) {
        this.catePid = catePid;
    }

    public int getCateSid() {
        return cateSid;
    }

    public void setCateSid(int cateSid) {
        this.cateSid = cateSid;
    }

    private int cateSid;

    /**
     * Lets Android rebuild the bean from a parcel through the protected constructor.
     */
    public static final Creator<HomeWorkDetailBean> CREATOR = new Creator<HomeWorkDetailBean>() {
        @Override
        public HomeWorkDetailBean createFromParcel(Parcel in) {
            return new HomeWorkDetailBean(in);
        }

        @Override
        public HomeWorkDetailBean[] newArray(int size) {
            return new HomeWorkDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the parcel format. The constructor and readFromParcel read the
     * same fields in the same order, so any change must be made in all three places. courseConfig,
     * publicConfig, incrementSdk and versionCode are not written; call reBuildCourseConfig(true)
     * first if configString has to reflect the current configuration.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.onlineWorkId);
        dest.writeInt(this.userOnlineWorkId);
        dest.writeInt(this.liveChapterId);
        dest.writeInt(this.chapterId);
        dest.writeString(this.chapterName);
        dest.writeString(this.gameUrl);
        dest.writeString(this.coverUrl);
        dest.writeInt(this.subject);
        dest.writeInt(this.onlineWorkStatus);
        dest.writeInt(this.progress);
        dest.writeString(this.answerApi);
        dest.writeString(this.courseResourceId);
        dest.writeInt(this.liveId);
        dest.writeInt(this.campChapterId);
        dest.writeInt(this.homeType);
        dest.writeInt(this.playId);
        dest.writeInt(this.logId);
        dest.writeInt(this.preLogId);
        dest.writeInt(this.setp);
        dest.writeInt(this.testId);
        dest.writeInt(this.testSort);
        dest.writeInt(this.challengeType);
        // Passes the same flags on, so the nested challenge is written under the parent's parcel
        // flags.
        dest.writeParcelable(this.challenge, flags);
        dest.writeString(this.configString);
        dest.writeByte(this.cleanIndices ? (byte) 1 : (byte) 0);
        dest.writeString(this.courseCategory);
        dest.writeString(this.courseStep);
        // The enum is written as its ordinal, with -1 for null. Reordering the PartHomeEnum
        // constants would remap stored values, and an ordinal out of range throws when read.
        dest.writeInt(this.partHomeEnum == null ? -1 : this.partHomeEnum.ordinal());
        dest.writeInt(this.tid);
        dest.writeInt(this.cid);
        dest.writeString(this.grade);
        dest.writeString(this.stage);
        dest.writeString(this.difficulty);
        dest.writeInt(this.questId);
        dest.writeString(this.studyInfoData);
        dest.writeString(this.pageSource);
        dest.writeString(this.originalButtonName);
        dest.writeInt(this.cnId);
        dest.writeInt(this.catePid);
        dest.writeInt(this.cateSid);
    }

    protected HomeWorkDetailBean(Parcel in) {
        this.name = in.readString();
        this.onlineWorkId = in.readInt();
        this.userOnlineWorkId = in.readInt();
        this.liveChapterId = in.readInt();
        this.chapterId = in.readInt();
        this.chapterName = in.readString();
        this.gameUrl = in.readString();
        this.coverUrl = in.readString();
        this.subject = in.readInt();
        this.onlineWorkStatus = in.readInt();
        this.progress = in.readInt();
        this.answerApi = in.readString();
        this.courseResourceId = in.readString();
        this.liveId = in.readInt();
        this.campChapterId = in.readInt();
        this.homeType = in.readInt();
        this.playId = in.readInt();
        this.logId = in.readInt();
        this.preLogId = in.readInt();
        this.setp = in.readInt();
        this.testId = in.readInt();
        this.testSort = in.readInt();
        this.challengeType = in.readInt();
        // Uses ChallengeBean's class loader so that the nested class can be resolved when the
        // parcel is read.
        this.challenge = in.readParcelable(ChallengeBean.class.getClassLoader());
        this.configString = in.readString();
        this.cleanIndices = in.readByte() != 0;
        this.courseCategory = in.readString();
        this.courseStep = in.readString();
        int tmpPartHomeEnum = in.readInt();
        // -1 restores null; any other value is used as an index into PartHomeEnum.values().
        this.partHomeEnum = tmpPartHomeEnum == -1 ? null : PartHomeEnum.values()[tmpPartHomeEnum];
        this.tid = in.readInt();
        this.cid = in.readInt();
        this.grade = in.readString();
        this.stage = in.readString();
        this.difficulty = in.readString();
        this.questId = in.readInt();
        this.studyInfoData = in.readString();
        this.pageSource = in.readString();
        this.originalButtonName = in.readString();
        this.cnId = in.readInt();
        this.catePid = in.readInt();
        this.cateSid = in.readInt();
    }

    /**
     * Does the same reads as the parcel constructor, but fills this existing instance instead.
     * Fields not in the parcel, such as courseConfig, keep their current values.
     */
    public void readFromParcel(Parcel in){
        this.name = in.readString();
        this.onlineWorkId = in.readInt();
        this.userOnlineWorkId = in.readInt();
        this.liveChapterId = in.readInt();
        this.chapterId = in.readInt();
        this.chapterName = in.readString();
        this.gameUrl = in.readString();
        this.coverUrl = in.readString();
        this.subject = in.readInt();
        this.onlineWorkStatus = in.readInt();
        this.progress = in.readInt();
        this.answerApi = in.readString();
        this.courseResourceId = in.readString();
        this.liveId = in.readInt();
        this.campChapterId = in.readInt();
        this.homeType = in.readInt();
        this.playId = in.readInt();
        this.logId = in.readInt();
        this.preLogId = in.readInt();
        this.setp = in.readInt();
        this.testId = in.readInt();
        this.testSort = in.readInt();
        this.challengeType = in.readInt();
        this.challenge = in.readParcelable(ChallengeBean.class.getClassLoader());
        this.configString = in.readString();
        this.cleanIndices = in.readByte() != 0;
        this.courseCategory = in.readString();
        this.courseStep = in.readString();
        int tmpPartHomeEnum = in.readInt();
        this.partHomeEnum = tmpPartHomeEnum == -1 ? null : PartHomeEnum.values()[tmpPartHomeEnum];
        this.tid = in.readInt();
        this.cid = in.readInt();
        this.grade = in.readString();
        this.stage = in.readString();
        this.difficulty = in.readString();
        this.questId = in.readInt();
        this.studyInfoData = in.readString();
        this.pageSource = in.readString();
        this.originalButtonName = in.readString();
        this.cnId = in.readInt();
        this.catePid = in.readInt();
        this.cateSid = in.readInt();
    }
}
