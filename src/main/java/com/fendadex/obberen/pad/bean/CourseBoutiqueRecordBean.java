/*
 * Holds a course record for display: a course index, an evaluation flag and a course DataBean
 * whose chapters are ChapterListBean items. Each chapter can cross Android component boundaries as
 * a Parcelable, and its fields are written and read in one fixed sequence. A chapter can also be
 * turned into a CourseAdapterClassBean for a live-class list item. When the chapter carries a
 * CourseConfigBean, the live and record JSON configs are turned into ResourceConfigBean download
 * entries, each keyed by the chapter's gameUrl. Every getter and setter is a plain field access
 * except where noted.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.common.download.ChapterConfigEnum;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.obberen.pad.enums.CourseEnum;
import com.fendadex.obberen.pad.manager.download.DownloadDirManager;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder with no validation; data stays null until setData is called, so callers of getData
 * must check for null.
 */
public class CourseBoutiqueRecordBean {

    private int courseIndex;
    private DataBean data;

    /**
     * Integer flag kept as received; nothing in this class gives its values any meaning.
     */
    private int isEvaluateDimension;

    public int getCourseIndex() {
        return courseIndex;
    }

    public DataBean getData() {
        return data;
    }

    public int getIsEvaluateDimension() {
        return isEvaluateDimension;
    }

    public void setCourseIndex(int courseIndex) {
        this.courseIndex = courseIndex;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setIsEvaluateDimension(int isEvaluateDimension) {
        this.isEvaluateDimension = isEvaluateDimension;
    }

    /**
     * Course-level fields with plain accessors; description is typed Object, so it can hold any
     * value shape and callers must check its type before casting.
     */
    public static class DataBean {

        private int campEvalStatus;
        private int chapterNum;
        private int useHour;
        private int presetNum;
        private int status;
        private String name;
        private Object description;
        private int getCert;
        private int hourTotal;
        private int campEvalId;
        private int id;
        private int medalType;
        private int pid;
        private String coverUrl;
        /**
         * Has no default list, so getChapterList returns null until a list is set; an empty list
         * and a missing list are different cases for callers.
         */
        private List<ChapterListBean> chapterList;
        private int recordCourseId;
        private int campId;


        public int getCampEvalStatus() {
            return campEvalStatus;
        }

        public int getChapterNum() {
            return chapterNum;
        }

        public int getUseHour() {
            return useHour;
        }

        public int getPresetNum() {
            return presetNum;
        }

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public Object getDescription() {
            return description;
        }

        public int getGetCert() {
            return getCert;
        }

        public int getHourTotal() {
            return hourTotal;
        }

        public int getCampEvalId() {
            return campEvalId;
        }

        public int getId() {
            return id;
        }

        public int getMedalType() {
            return medalType;
        }

        public int getPid() {
            return pid;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public List<ChapterListBean> getChapterList() {
            return chapterList;
        }

        public int getRecordCourseId() {
            return recordCourseId;
        }

        public int getCampId() {
            return campId;
        }

        public void setCampEvalStatus(int campEvalStatus) {
            this.campEvalStatus = campEvalStatus;
        }

        public void setChapterNum(int chapterNum) {
            this.chapterNum = chapterNum;
        }

        public void setUseHour(int useHour) {
            this.useHour = useHour;
        }

        public void setPresetNum(int presetNum) {
            this.presetNum = presetNum;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public void setGetCert(int getCert) {
            this.getCert = getCert;
        }

        public void setHourTotal(int hourTotal) {
            this.hourTotal = hourTotal;
        }

        public void setCampEvalId(int campEvalId) {
            this.campEvalId = campEvalId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMedalType(int medalType) {
            this.medalType = medalType;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setChapterList(List<ChapterListBean> chapterList) {
            this.chapterList = chapterList;
        }

        public void setRecordCourseId(int recordCourseId) {
            this.recordCourseId = recordCourseId;
        }

        public void setCampId(int campId) {
            this.campId = campId;
        }

    }

    /**
     * One chapter of a course; its CREATOR and writeToParcel let it travel inside an Intent or
     * Bundle, while getCourseAdapterClassBean maps it to a list item.
     */
    public static class ChapterListBean implements Parcelable {

        /**
         * Android looks up this public static CREATOR by reflection when unparcelling; it hands
         * the Parcel to the protected constructor, which must read the fields in writeToParcel's
         * order.
         */
        public static final Parcelable.Creator<ChapterListBean> CREATOR = new Parcelable.Creator<ChapterListBean>() {
            @Override
            public ChapterListBean createFromParcel(Parcel parcel) {
                return new ChapterListBean(parcel);
            }

            @Override
            public ChapterListBean[] newArray(int size) {
                return new ChapterListBean[size];
            }
        };

        private int lockStatus;
        private int chapterId;

        private int starNum;
        private String coverUrl;
        private String chapterName;
        private int onlineWorkStatus; // 1历史-未完成(未交卷) 2历史-完成(已交卷)
        private String startTime;
        private int liveStatus;
        private String liveStatusStr;
        private int isEvaluate; // 1未评价 2已评价
        private String tableName;
        private int reviewChapterId;
        private int sort;
        private String unlockTime;
        private int reserveCount;
        private String studyTime;
        private String endTime;
        private int type;
        private int liveId;
        private String playNum;
        private int relationId;
        private String videoUrl;
        private String gameHost;
        private String gameUrl;
        private int checkStatus; // 0 开课提醒：没有未开始的课，默认开课时间
        private String checkStatusStr;
        private int campChapterId;

        /**
         * When non-null, this supplies the live and record download entries built in
         * getCourseAdapterClassBean; when null, the adapter item gets no chapter configs.
         */
        private CourseConfigBean courseConfig;
        private int onlineWorkId;  //在线作业id

        public ChapterListBean() {
        }

        public int getCampChapterId() {
            return campChapterId;
        }

        public void setCampChapterId(int campChapterId) {
            this.campChapterId = campChapterId;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getPlayNum() {
            return playNum;
        }

        public void setPlayNum(String playNum) {
            this.playNum = playNum;
        }

        /**
         * Declared among the methods but handled like the other fields: it is written and read at
         * the same position in the parcel sequence.
         */
        private int studyStatus;

        public int getRelationId() {
            return relationId;
        }

        public int getLockStatus() {
            return lockStatus;
        }

        public int getChapterId() {
            return chapterId;
        }

        /**
         * null2Length0 turns a null field into an empty string, so this getter never returns null.
         * The raw field, which toString and writeToParcel use, can still be null.
         */
        public String getCoverUrl() {
            return StringUtils.null2Length0(coverUrl);
        }

        /**
         * Returns "" for a null name, so the title set in getCourseAdapterClassBean is never null.
         */
        public String getChapterName() {
            return StringUtils.null2Length0(chapterName);
        }


        public int getOnlineWorkStatus() {
            return onlineWorkStatus;
        }

        public void setOnlineWorkStatus(int onlineWorkStatus) {
            this.onlineWorkStatus = onlineWorkStatus;
        }

        public int getIsEvaluate() {
            return isEvaluate;
        }

        public void setIsEvaluate(int isEvaluate) {
            this.isEvaluate = isEvaluate;
        }

        public int getType() {
            return type;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getTableName() {
            return tableName;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public int getReviewChapterId() {
            return reviewChapterId;
        }

        public void setReviewChapterId(int reviewChapterId) {
            this.reviewChapterId = reviewChapterId;
        }

        /**
         * Same null-to-empty mapping as the cover URL; the setter stores the raw value unchanged.
         */
        public String getUnlockTime() {
            return StringUtils.null2Length0(unlockTime);
        }

        public void setUnlockTime(String unlockTime) {
            this.unlockTime = unlockTime;
        }

        public int getReserveCount() {
            return reserveCount;
        }

        public void setReserveCount(int reserveCount) {
            this.reserveCount = reserveCount;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStudyTime() {
            return studyTime;
        }

        public void setStudyTime(String studyTime) {
            this.studyTime = studyTime;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

        public void setLockStatus(int lockStatus) {
            this.lockStatus = lockStatus;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setChapterId(int chapterId) {
            this.chapterId = chapterId;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }


        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public int getStudyStatus() {
            return studyStatus;
        }

        public void setStudyStatus(int studyStatus) {
            this.studyStatus = studyStatus;
        }

        public int getLiveId() {
            return liveId;
        }


        public CourseConfigBean getCourseConfig() {
            return courseConfig;
        }

        public void setCourseConfig(CourseConfigBean courseConfig) {
            this.courseConfig = courseConfig;
        }

        public int getOnlineWorkId() {
            return onlineWorkId;
        }

        public void setOnlineWorkId(int onlineWorkId) {
            this.onlineWorkId = onlineWorkId;
        }

        /**
         * Prints the raw fields, so a null string shows as "null" here even where its getter
         * returns "". CourseConfigBean has no toString of its own, so courseConfig prints as a
         * class name and hash.
         */
        @Override
        public String toString() {
            return "ChapterListBean{" +
                    "relationId=" + relationId +
                    ", chapterId=" + chapterId +
                    ", sort=" + sort +
                    ", type=" + type +
                    ", reviewChapterId=" + reviewChapterId +
                    ", chapterName='" + chapterName + '\'' +
                    ", coverUrl='" + coverUrl + '\'' +
                    ", gameUrl='" + gameUrl + '\'' +
                    ", tableName='" + tableName + '\'' +
                    ", campChapterId=" + campChapterId +
                    ", unlockTime='" + unlockTime + '\'' +
                    ", gameHost='" + gameHost + '\'' +
                    ", studyStatus=" + studyStatus +
                    ", lockStatus=" + lockStatus +
                    ", reserveCount=" + reserveCount +
                    ", liveId=" + liveId +
                    ", starNum=" + starNum +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", liveStatus=" + liveStatus +
                    ", liveStatusStr='" + liveStatusStr + '\'' +
                    ", checkStatus=" + checkStatus +
                    ", checkStatusStr='" + checkStatusStr + '\'' +
                    ", courseConfig=" + courseConfig +
                    ", onlineWorkId=" + onlineWorkId +
                    ", onlineWorkStatus=" + onlineWorkStatus +
                    ", studyTime='" + studyTime + '\'' +
                    '}';
        }

        /**
         * Every field is written as a primitive int or a String in a fixed sequence that the
         * Parcel constructor must mirror. Adding a field means inserting it at the same position
         * in both methods, or every later read takes the wrong value. writeString accepts null and
         * readString gives null back. The flags argument is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(relationId);
            dest.writeInt(chapterId);
            dest.writeInt(sort);
            dest.writeInt(type);
            dest.writeInt(reviewChapterId);
            dest.writeString(chapterName);
            dest.writeString(coverUrl);
            dest.writeString(gameUrl);
            dest.writeString(tableName);
            dest.writeInt(campChapterId);
            dest.writeString(unlockTime);
            dest.writeString(gameHost);
            dest.writeInt(studyStatus);
            dest.writeInt(lockStatus);
            dest.writeInt(reserveCount);
            dest.writeInt(liveId);
            dest.writeInt(starNum);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeInt(liveStatus);
            dest.writeString(liveStatusStr);
            dest.writeInt(checkStatus);
            dest.writeString(checkStatusStr);
            dest.writeInt(onlineWorkId);
            dest.writeInt(onlineWorkStatus);
            dest.writeInt(isEvaluate);
            dest.writeString(studyTime);
            dest.writeString(playNum);
            dest.writeString(videoUrl);
        }

        // Reads fields in the same order as writeToParcel; courseConfig is not parcelled
        protected ChapterListBean(Parcel in) {
            relationId = in.readInt();
            chapterId = in.readInt();
            sort = in.readInt();
            type = in.readInt();
            reviewChapterId = in.readInt();
            chapterName = in.readString();
            coverUrl = in.readString();
            gameUrl = in.readString();
            tableName = in.readString();
            campChapterId = in.readInt();
            unlockTime = in.readString();
            gameHost = in.readString();
            studyStatus = in.readInt();
            lockStatus = in.readInt();
            reserveCount = in.readInt();
            liveId = in.readInt();
            starNum = in.readInt();
            startTime = in.readString();
            endTime = in.readString();
            liveStatus = in.readInt();
            liveStatusStr = in.readString();
            checkStatus = in.readInt();
            checkStatusStr = in.readString();
            onlineWorkId = in.readInt();
            onlineWorkStatus = in.readInt();
            isEvaluate = in.readInt();
            studyTime = in.readString();
            playNum = in.readString();
            videoUrl = in.readString();
        }

        /**
         * Returns 0 because the parcel holds only ints and strings, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public String getGameUrl() {
            return gameUrl;
        }

        public void setGameUrl(String gameUrl) {
            this.gameUrl = gameUrl;
        }

        public String getGameHost() {
            return gameHost;
        }

        public void setGameHost(String gameHost) {
            this.gameHost = gameHost;
        }

        public int getStarNum() {
            return starNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public String getLiveStatusStr() {
            return liveStatusStr;
        }

        public void setLiveStatusStr(String liveStatusStr) {
            this.liveStatusStr = liveStatusStr;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getCheckStatusStr() {
            return checkStatusStr;
        }

        public void setCheckStatusStr(String checkStatusStr) {
            this.checkStatusStr = checkStatusStr;
        }

        /**
         * 直播课
         */
        public CourseAdapterClassBean getCourseAdapterClassBean() {
            // Builds a CLASS-type item. liveId is used for both the item id and its liveId, and
            // startTime fills both the subtitle and the start time. gameUrl is passed as the
            // course resource id and also as the key for the config entries below.
            CourseAdapterClassBean courseAdapterClassBean = new CourseAdapterClassBean(CourseEnum.CLASS);
            // getChapterName is used rather than the field, so the title is "" instead of null
            // when no name was set.
            courseAdapterClassBean.setTitle(getChapterName());
            courseAdapterClassBean.setSubtitle(getStartTime());
            courseAdapterClassBean.setId(getLiveId());
            courseAdapterClassBean.setLiveId(getLiveId());
            courseAdapterClassBean.setStartTime(getStartTime());
            courseAdapterClassBean.setEndTime(getEndTime());
            courseAdapterClassBean.setCheckStatus(getCheckStatus());
            courseAdapterClassBean.setCourseResourceId(getGameUrl());
            courseAdapterClassBean.setGameHost(getGameHost());
            courseAdapterClassBean.setChapterId(getChapterId());
            courseAdapterClassBean.setOnlineWorkStatus(getOnlineWorkStatus());
            courseAdapterClassBean.setIsEvaluate(getIsEvaluate());

            // Without a config the item gets no chapter configs at all. With one, the true call
            // receives the live list and the false call the record list; either list may be empty
            // but neither is null.
            if (getCourseConfig() != null) {
                courseAdapterClassBean.setChapterConfigs(true, getCourseConfig().getLiveChapterConfigs(getGameUrl()));
                courseAdapterClassBean.setChapterConfigs(false, getCourseConfig().getRecordChapterConfigs(getGameUrl()));
            }
            return courseAdapterClassBean;

        }

        /**
         * Wraps two raw JSON configs, one live and one record, and turns each into a list of
         * ResourceConfigBean download entries on demand, without caching the result.
         */
        public static class CourseConfigBean {

            private LiveChapterConfigBean liveChapterConfig;
            private RecordChapterConfigBean recordChapterConfig;

            public LiveChapterConfigBean getLiveChapterConfig() {
                return liveChapterConfig;
            }

            /**
             * Returns at most one entry. The list is empty when the live wrapper is null, its JSON
             * is missing or not an object, or any of url, md5 and version is null or empty. For
             * example, key "g1" with all three present gives one courseResource entry with
             * resourceKey "g1", type COURSE_LIVE, and a target directory derived from the url by
             * DownloadDirManager.
             */
            public ArrayList<ResourceConfigBean> getLiveChapterConfigs(String key) {
                JsonElement thisConfig = liveChapterConfig == null ? null : liveChapterConfig.getThisConfig();
                ArrayList<ResourceConfigBean> resourceBean = new ArrayList<>();
                // isJsonObject guards the cast on the next line: a JSON array, primitive or JSON
                // null leaves the list empty instead of throwing ClassCastException.
                if (thisConfig != null && thisConfig.isJsonObject()) {
                    JsonObject obj = (JsonObject) thisConfig;
                    String url = KlzzGsonUtils.getString(obj, "url");
                    String md5 = KlzzGsonUtils.getString(obj, "md5");
                    String version = KlzzGsonUtils.getString(obj, "version");
                    // StringUtils.isEmpty treats both null and "" as empty, so a key that is
                    // absent and a key with a blank value are rejected alike.
                    if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(md5) && !StringUtils.isEmpty(version)) {
                        ResourceConfigBean resouce = new ResourceConfigBean();
                        resouce.setResourceType("courseResource");
                        resouce.setUrl(url);
                        resouce.setMd5(md5);
                        resouce.setVersion(version);
                        resouce.setResourceKey(key);
                        resouce.setChapterConfigEnum(ChapterConfigEnum.COURSE_LIVE);
                        resouce.setTagetDir(DownloadDirManager.getLivePathDirs(url));
                        resourceBean.add(resouce);
                    }
                }
                return resourceBean;
            }

            public RecordChapterConfigBean getRecordChapterConfig() {
                return recordChapterConfig;
            }

            /**
             * Returns up to four entries, in this order: the main record resource, then courseSdk,
             * courseShare and courseVersion. The three library entries are examined only when the
             * main url, md5 and version are all present. For example, key "g1" with a valid main
             * config and a valid courseSdk block only yields two entries, keyed "g1" and
             * "g1_courseSdk".
             */
            public ArrayList<ResourceConfigBean> getRecordChapterConfigs(String key) {

                JsonElement thisConfig = recordChapterConfig == null ? null : recordChapterConfig.getThisConfig();
                ArrayList<ResourceConfigBean> resourceBean = new ArrayList<>();
                if (thisConfig != null && thisConfig.isJsonObject()) {
                    JsonObject obj = (JsonObject) thisConfig;
                    String url = KlzzGsonUtils.getString(obj, "url");
                    String md5 = KlzzGsonUtils.getString(obj, "md5");
                    String version = KlzzGsonUtils.getString(obj, "version");
                    // publicVersion is not part of the validity check. It becomes the first
                    // directory segment of the main entry and of every library entry, so all
                    // entries from one config land under the same version folder.
                    String publicVersion = KlzzGsonUtils.getString(obj, "publicVersion");
                    if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(md5) && !StringUtils.isEmpty(version)) {
                        ResourceConfigBean resouce = new ResourceConfigBean();
                        resouce.setResourceType("courseResource");
                        resouce.setUrl(url);
                        resouce.setMd5(md5);
                        resouce.setResourceKey(key);
                        resouce.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD);
                        // The main target directory is File.separator plus publicVersion plus the
                        // record path that DownloadDirManager derives from the url. With
                        // publicVersion "p2" it starts with "/p2" on Android.
                        resouce.setTagetDir(File.separator + publicVersion + DownloadDirManager.getRecordPathDirs(url));
                        resouce.setVersion(version);
                        resourceBean.add(resouce);

                        //courseSdk
                        JsonObject courseSdk = KlzzGsonUtils.getObject(obj, "courseSdk");
                        if (courseSdk.size() > 0) {
                            String courseSdkUrl = KlzzGsonUtils.getString(courseSdk, "url");
                            String courseSdkmd5 = KlzzGsonUtils.getString(courseSdk, "md5");
                            String corseSdkversion = KlzzGsonUtils.getString(courseSdk, "version");
                            if (!StringUtils.isEmpty(courseSdkUrl) && !StringUtils.isEmpty(courseSdkmd5) && !StringUtils.isEmpty(corseSdkversion)) {
                                ResourceConfigBean courseSdkresouce = new ResourceConfigBean();
                                // Library entries get a fixed downloadKey, which the main entry
                                // does not set. The resource key gets a suffix so it stays
                                // distinct from the main entry, which uses the bare gameUrl key.
                                courseSdkresouce.setDownloadKey("courseSdk");
                                courseSdkresouce.setResourceType("courseSdk");
                                courseSdkresouce.setUrl(courseSdkUrl);
                                courseSdkresouce.setMd5(courseSdkmd5);
                                courseSdkresouce.setResourceKey(key + "_courseSdk");
                                courseSdkresouce.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                                // The target is just the publicVersion folder, which is the parent
                                // of the main entry's record path.
                                courseSdkresouce.setTagetDir(File.separator + publicVersion);
                                courseSdkresouce.setVersion(corseSdkversion);
                                resourceBean.add(courseSdkresouce);
                            }
                        }
                        //courseShare
                        JsonObject courseShare = KlzzGsonUtils.getObject(obj, "courseShare");
                        if (courseShare.size() > 0) {
                            String courseShareUrl = KlzzGsonUtils.getString(courseShare, "url");
                            String courseSharemd5 = KlzzGsonUtils.getString(courseShare, "md5");
                            String courseShareversion = KlzzGsonUtils.getString(courseShare, "version");
                            if (!StringUtils.isEmpty(courseShareUrl) && !StringUtils.isEmpty(courseSharemd5) && !StringUtils.isEmpty(courseShareversion)) {
                                ResourceConfigBean courseSdkresouce = new ResourceConfigBean();
                                courseSdkresouce.setDownloadKey("courseShare");
                                courseSdkresouce.setResourceType("courseShare");
                                courseSdkresouce.setUrl(courseShareUrl);
                                courseSdkresouce.setMd5(courseSharemd5);
                                courseSdkresouce.setResourceKey(key + "_courseShare");
                                courseSdkresouce.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                                courseSdkresouce.setTagetDir(File.separator + publicVersion);
                                courseSdkresouce.setVersion(courseShareversion);
                                resourceBean.add(courseSdkresouce);
                            }
                        }

                        //courseVersion
                        JsonObject courseVersion = KlzzGsonUtils.getObject(obj, "courseVersion");
                        if (courseVersion.size() > 0) {
                            String courseShareUrl = KlzzGsonUtils.getString(courseVersion, "url");
                            String courseVersionmd5 = KlzzGsonUtils.getString(courseVersion, "md5");
                            String courseVersionversion = KlzzGsonUtils.getString(courseVersion, "version");
                            if (!StringUtils.isEmpty(courseShareUrl) && !StringUtils.isEmpty(courseVersionmd5) && !StringUtils.isEmpty(courseVersionversion)) {
                                ResourceConfigBean courseSdkresouce = new ResourceConfigBean();
                                courseSdkresouce.setDownloadKey("courseVersion");
                                courseSdkresouce.setResourceType("courseVersion");
                                courseSdkresouce.setUrl(courseShareUrl);
                                courseSdkresouce.setMd5(courseVersionmd5);
                                courseSdkresouce.setResourceKey(key + "_courseVersion");
                                courseSdkresouce.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                                courseSdkresouce.setTagetDir(File.separator + publicVersion);
                                courseSdkresouce.setVersion(courseVersionversion);
                                resourceBean.add(courseSdkresouce);
                            }
                        }
                    }

                }
                // An empty list rather than null comes back in every failing case, so callers can
                // pass the result straight to setChapterConfigs.
                return resourceBean;
            }

            public void setLiveChapterConfig(LiveChapterConfigBean liveChapterConfig) {
                this.liveChapterConfig = liveChapterConfig;
            }

            public void setRecordChapterConfig(RecordChapterConfigBean recordChapterConfig) {
                this.recordChapterConfig = recordChapterConfig;
            }

            /**
             * Keeps the live config as an untyped JsonElement. Its shape is only checked when
             * getLiveChapterConfigs reads it with isJsonObject.
             */
            public static class LiveChapterConfigBean {

                private JsonElement thisConfig;

                public JsonElement getThisConfig() {
                    return thisConfig;
                }
            }

            /**
             * Record counterpart of the live wrapper. Its JSON may also carry publicVersion and
             * the courseSdk, courseShare and courseVersion blocks that getRecordChapterConfigs
             * reads.
             */
            public static class RecordChapterConfigBean {

                private JsonElement thisConfig;

                public JsonElement getThisConfig() {
                    return thisConfig;
                }

            }
        }


    }
}
