/*
 * Holds a parsed course list response and turns its configuration into cache and download entries.
 * CourseMainBean carries a top-level game host, a PublicConfigBean and a list of ListBean
 * chapters. PublicConfigBean.initPublicResourceConfig clears the course resource cache in
 * MemoryFieldHolder and then refills it from the increment, live and record sections. Each
 * ListBean converts itself with getCourseAdapterClassBean into a CourseAdapterClassBean, pulling
 * ResourceConfigBean lists from its CourseConfigBean and, for demo courses, from its
 * DemoCourseConfigBean. Those list builders read url, md5 and version from raw JSON objects and
 * drop any entry that lacks one of the three.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.common.download.ChapterConfigEnum;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.obberen.pad.enums.CourseEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.download.DownloadDirManager;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level container whose getters return the fields as stored, so list and publicConfig are null
 * until set, and callers must check them before iterating or calling initPublicResourceConfig.
 */
public class CourseMainBean {

    /**
     * Host for the whole response; each ListBean has its own gameHost, and
     * getCourseAdapterClassBean copies the chapter's host, not this one.
     */
    private String gameHost;
    /**
     * Shared resource versions for live and record playback, pushed into the memory cache by
     * initPublicResourceConfig.
     */
    private PublicConfigBean publicConfig;
    /**
     * Chapter entries; each converts to an adapter bean on its own, with no state shared between
     * them here.
     */
    private List<ListBean> list;

    public String getGameHost() {
        return gameHost;
    }

    public List<ListBean> getList() {
        return list;
    }

    public PublicConfigBean getPublicConfig() {
        return publicConfig;
    }

    public void setGameHost(String gameHost) {
        this.gameHost = gameHost;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPublicConfig(PublicConfigBean publicConfig) {
        this.publicConfig = publicConfig;
    }

    /**
     * Versions and download data shared by all chapters. initPublicResourceConfig reads only
     * incrementSdk and the live and record chapter configs; the three version strings are stored
     * but not used by that method.
     */
    public static class PublicConfigBean {

        private String versionCode;
        /**
         * Registered by initPublicResourceConfig only when both its relative version code and its
         * value are non-empty.
         */
        private IncrementSdk incrementSdk;
        private String liveVersion;
        /**
         * May be null; initPublicResourceConfig then works on an empty bean instead, so live
         * entries are still registered.
         */
        private LiveChapterConfigBean liveChapterConfig;
        private String recordVersion;
        /**
         * May be null; initPublicResourceConfig then registers no record entries at all.
         */
        private RecordChapterConfigBean recordChapterConfig;

        public String getVersionCode() {
            return versionCode;
        }

        public IncrementSdk getIncrementSdk() {
            return incrementSdk;
        }

        public String getLiveVersion() {
            return liveVersion;
        }

        public LiveChapterConfigBean getLiveChapterConfig() {
            return liveChapterConfig;
        }

        public String getRecordVersion() {
            return recordVersion;
        }

        public RecordChapterConfigBean getRecordChapterConfig() {
            return recordChapterConfig;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public void setIncrementSdk(IncrementSdk incrementSdk) {
            this.incrementSdk = incrementSdk;
        }

        public void setLiveVersion(String liveVersion) {
            this.liveVersion = liveVersion;
        }

        public void setLiveChapterConfig(LiveChapterConfigBean liveChapterConfig) {
            this.liveChapterConfig = liveChapterConfig;
        }

        public void setRecordVersion(String recordVersion) {
            this.recordVersion = recordVersion;
        }

        public void setRecordChapterConfig(RecordChapterConfigBean recordChapterConfig) {
            this.recordChapterConfig = recordChapterConfig;
        }

        /**
         * 增加一个 课件资源相关configBean的缓存到内存中
         */
        public void initPublicResourceConfig() {
            // 先清理前面currentCourseResourseConfig的缓存
            MemoryFieldHolder.cleanCourseResourseConfig();
            // 增量包版本信息
            IncrementSdk incrementSdk = getIncrementSdk();
            // The increment is registered as a live entry (first argument true), with its value in
            // the position the other calls use for the url, an empty md5 and the relative version
            // code as the version. Example: a value with an empty relative version code fails the
            // check, so no courseSdkIncrement entry is added.
            if (incrementSdk != null && !TextUtils.isEmpty(incrementSdk.getRelativeVersionCode()) && !TextUtils.isEmpty(incrementSdk.getValue())) {
                MemoryFieldHolder.addCourseResourseConfig(
                        true,
                        "courseSdkIncrement",
                        incrementSdk.getValue(),
                        "",
                        incrementSdk.getRelativeVersionCode());
            }
            // 插入直播的config
            LiveChapterConfigBean liveChapterConfig = getLiveChapterConfig();
            if (liveChapterConfig == null) {
                liveChapterConfig = new LiveChapterConfigBean();
            }
            // A missing live section is replaced by an empty bean. The live parts are chained
            // without null checks because the LiveChapterConfigBean getters always return a bean.
            // A part missing from the data is still registered, with empty url, md5 and version.
            MemoryFieldHolder.addCourseResourseConfig(
                    true,
                    "courseSdk",
                    liveChapterConfig.getCourseSdk().getUrl(),
                    liveChapterConfig.getCourseSdk().getMd5(),
                    liveChapterConfig.getCourseSdk().getVersion()
            );
            // Each part getter is called three times here, but only the first call on a null part
            // creates and logs; the later two calls get the stored empty bean.
            MemoryFieldHolder.addCourseResourseConfig(
                    true,
                    "courseShare",
                    liveChapterConfig.getCourseShare().getUrl(),
                    liveChapterConfig.getCourseShare().getMd5(),
                    liveChapterConfig.getCourseShare().getVersion()
            );
            MemoryFieldHolder.addCourseResourseConfig(
                    true,
                    "courseVersion",
                    liveChapterConfig.getCourseVersion().getUrl(),
                    liveChapterConfig.getCourseVersion().getMd5(),
                    liveChapterConfig.getCourseVersion().getVersion()
            );
            // 插入回放的config
            RecordChapterConfigBean recordChapterConfig = getRecordChapterConfig();
            // Record parts get no defaults: RecordChapterConfigBean getters return the field as
            // stored, null included, so each part is guarded and a null part is skipped. A part
            // bean that exists but holds null url, md5 or version is still passed through
            // unchanged.
            if (recordChapterConfig != null && recordChapterConfig.getCourseSdk() != null) {
                MemoryFieldHolder.addCourseResourseConfig(
                        false,
                        "courseSdk",
                        recordChapterConfig.getCourseSdk().getUrl(),
                        recordChapterConfig.getCourseSdk().getMd5(),
                        recordChapterConfig.getCourseSdk().getVersion()
                );
            }
            // Without braces this if governs only the single call that follows, so any line added
            // under it would run unconditionally.
            if (recordChapterConfig != null && recordChapterConfig.getCourseShare() != null)
                MemoryFieldHolder.addCourseResourseConfig(
                        false,
                        "courseShare",
                        recordChapterConfig.getCourseShare().getUrl(),
                        recordChapterConfig.getCourseShare().getMd5(),
                        recordChapterConfig.getCourseShare().getVersion()
                );
            // Same single-statement guard as the share part; the record section and its version
            // part must both be non-null.
            if (recordChapterConfig != null && recordChapterConfig.getCourseVersion() != null)
                MemoryFieldHolder.addCourseResourseConfig(
                        false,
                        "courseVersion",
                        recordChapterConfig.getCourseVersion().getUrl(),
                        recordChapterConfig.getCourseVersion().getMd5(),
                        recordChapterConfig.getCourseVersion().getVersion()
                );
        }

        /**
         * Live parts of the shared config. Each getter fills in a missing part on first read,
         * which lets initPublicResourceConfig call it repeatedly without its own checks.
         */
        public static class LiveChapterConfigBean {

            private CourseSdkBean courseSdk;
            private CourseShareBean courseShare;
            private CourseVersionBean courseVersion;

            public CourseSdkBean getCourseSdk() {
                // The empty bean is stored in the field before logging, so GsonUtils.toJson(this)
                // already shows this part with empty url, md5 and version, and later calls find
                // the field set and neither create nor log again.
                if (courseSdk == null) {
                    courseSdk = new CourseSdkBean();
                    courseSdk.setUrl("");
                    courseSdk.setMd5("");
                    courseSdk.setVersion("");
                    KlzzLogWriter.e("课件资源配置错误:" + GsonUtils.toJson(this));
                }
                return courseSdk;
            }

            public CourseShareBean getCourseShare() {
                // Same lazy default as getCourseSdk, applied to the share part and logged once.
                if (courseShare == null) {
                    courseShare = new CourseShareBean();
                    courseShare.setUrl("");
                    courseShare.setMd5("");
                    courseShare.setVersion("");
                    KlzzLogWriter.e("课件资源配置错误:" + GsonUtils.toJson(this));
                }
                return courseShare;
            }

            public CourseVersionBean getCourseVersion() {
                // Same lazy default as getCourseSdk, applied to the version part and logged once.
                if (courseVersion == null) {
                    courseVersion = new CourseVersionBean();
                    courseVersion.setUrl("");
                    courseVersion.setMd5("");
                    courseVersion.setVersion("");
                    KlzzLogWriter.e("课件资源配置错误:" + GsonUtils.toJson(this));
                }
                return courseVersion;
            }

            public void setCourseSdk(CourseSdkBean courseSdk) {
                this.courseSdk = courseSdk;
            }

            public void setCourseShare(CourseShareBean courseShare) {
                this.courseShare = courseShare;
            }

            public void setCourseVersion(CourseVersionBean courseVersion) {
                this.courseVersion = courseVersion;
            }

            /**
             * Plain url, version and md5 holder. CourseShareBean and CourseVersionBean have the
             * same shape but are separate types, so one cannot be assigned to another's field.
             */
            public static class CourseSdkBean {

                private String url;
                private String version;
                private String md5;

                public String getUrl() {
                    return url;
                }

                public String getVersion() {
                    return version;
                }

                public String getMd5() {
                    return md5;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setVersion(String version) {
                    this.version = version;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }
            }

            public static class CourseShareBean {

                private String url;
                private String version;
                private String md5;

                public String getUrl() {
                    return url;
                }

                public String getVersion() {
                    return version;
                }

                public String getMd5() {
                    return md5;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setVersion(String version) {
                    this.version = version;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }
            }

            public static class CourseVersionBean {

                private String url;
                private String version;
                private String md5;

                public String getUrl() {
                    return url;
                }

                public String getVersion() {
                    return version;
                }

                public String getMd5() {
                    return md5;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setVersion(String version) {
                    this.version = version;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }
            }
        }

        /**
         * Record counterpart that uses the X-suffixed part types; unlike the live bean it creates
         * no defaults, and a part absent from the data stays null.
         */
        public static class RecordChapterConfigBean {

            private CourseSdkBeanX courseSdk;
            private CourseShareBeanX courseShare;
            private CourseVersionBeanX courseVersion;

            public CourseSdkBeanX getCourseSdk() {
                return courseSdk;
            }

            public CourseShareBeanX getCourseShare() {
                return courseShare;
            }

            public CourseVersionBeanX getCourseVersion() {
                return courseVersion;
            }

            public void setCourseSdk(CourseSdkBeanX courseSdk) {
                this.courseSdk = courseSdk;
            }

            public void setCourseShare(CourseShareBeanX courseShare) {
                this.courseShare = courseShare;
            }

            public void setCourseVersion(CourseVersionBeanX courseVersion) {
                this.courseVersion = courseVersion;
            }

            /**
             * Same url, version and md5 shape as the live part types, kept as a distinct class for
             * the record section.
             */
            public static class CourseSdkBeanX {

                private String url;
                private String version;
                private String md5;

                public String getUrl() {
                    return url;
                }

                public String getVersion() {
                    return version;
                }

                public String getMd5() {
                    return md5;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setVersion(String version) {
                    this.version = version;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }
            }

            public static class CourseShareBeanX {

                private String url;
                private String version;
                private String md5;

                public String getUrl() {
                    return url;
                }

                public String getVersion() {
                    return version;
                }

                public String getMd5() {
                    return md5;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setVersion(String version) {
                    this.version = version;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }
            }

            public static class CourseVersionBeanX {

                private String url;
                private String version;
                private String md5;

                public String getUrl() {
                    return url;
                }

                public String getVersion() {
                    return version;
                }

                public String getMd5() {
                    return md5;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setVersion(String version) {
                    this.version = version;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }
            }
        }
    }

    /**
     * One chapter entry. Most members are plain accessors; getCourseAdapterClassBean is where they
     * are combined with the course and demo configs into a single adapter bean.
     */
    public static class ListBean {

        /**
         * Used twice by getCourseAdapterClassBean, as both the adapter bean's id and its liveId.
         */
        private int liveId;
        private int status;
        private int checkStatus;
        private String chapterName;
        private String classDate;
        private String startTime;
        private String endTime;
        /**
         * Read through getCurrentTime, which maps null or empty to "0" before it reaches the
         * adapter bean.
         */
        private String currentTime;
        private String coverUrl;
        /**
         * The chapter's own version code, copied to the adapter bean; it is a separate value from
         * PublicConfigBean.versionCode.
         */
        private String versionCode;
        /**
         * Kept on ListBean only; getCourseAdapterClassBean does not pass it on.
         */
        private int classHour;
        /**
         * Passed to every course config builder, where it becomes the resource key of the main
         * entries, the prefix of the library keys and the first directory of other resources.
         */
        private String courseResourceId;
        /**
         * Demo resources are built only when this is non-empty and demoCourseConfig is set; it
         * then plays the role courseResourceId plays for the course config.
         */
        private String demoCourseResourceId;
        private int subject;
        private int subjectType;
        private String courseStep;
        private int courseType;
        private int mode;
        private int businessCourseware;
        /**
         * Kept on ListBean only; getCourseAdapterClassBean does not copy it.
         */
        private int afterClassJumpScene;
        /**
         * getCourseCategory falls back to courseCategoryName when this is null or empty, and the
         * adapter bean receives that combined value.
         */
        private String courseCategory;
        private String courseCategoryName;
        private int readSummary;
        private int summaryStatus;
        private String summaryUrl;
        private int prepareLessons;
        private int reviewStatus;
        private String subjectStr;
        private int missedLessonStatus;
        private int chapterId;
        private int score;
        private String gameHost;
        private int onlineWorkId;
        private int onlineWorkStatus;
        /**
         * The remedial name and game url are kept here only; the adapter bean receives just
         * remedialTeachChapterId.
         */
        private String remedialChapterName;
        private int remedialTeachChapterId;
        private String remedialGameUrl;
        private int parentLiveId;
        private List<String> versionCheckList;
        private LittleTeacherConfigBean littleTeacher;
        /**
         * Not the flag the adapter bean gets: getCourseAdapterClassBean copies hasCloudResource
         * from courseConfig instead, and only when courseConfig is set.
         */
        protected boolean hasCloudResource;
        private int liveStudentId;
        private int liveCnListId;
        private int campChapterId;
        private int cnId;
        //分类id
        private int catePid;
        private String roomId;
        // 备课id
        private int prepareId;
        /**
         * Demo-only resources, read by getCourseAdapterClassBean together with
         * demoCourseResourceId.
         */
        private DemoCourseConfigBean demoCourseConfig;

        /**
         * Null makes getCourseAdapterClassBean skip all course resource lists, the background
         * image and the cloud flag.
         */
        private CourseConfigBean courseConfig;

        /**
         * Accessor without the get prefix; getCourseAdapterClassBean calls it for setCatePid.
         */
        public int catePid() {
            return catePid;
        }

        /**
         * Builds a CLASS-type adapter bean by copying scalar fields and then adding resource
         * lists. Title and chapter name both take chapterName, subtitle and start time both take
         * startTime. Live and record chapter configs, the shared resource list, background image
         * and cloud flag are set only when courseConfig exists; demo configs only when the demo
         * config and id exist. Each call creates a new bean and new config lists.
         */
        public CourseAdapterClassBean getCourseAdapterClassBean() {
            CourseAdapterClassBean classBean = new CourseAdapterClassBean(CourseEnum.CLASS);
            classBean.setTitle(getChapterName());
            classBean.setSubtitle(getStartTime());
            classBean.setChapterName(getChapterName());
            classBean.setId(getLiveId());
            classBean.setLiveId(getLiveId());
            classBean.setClassDate(getClassDate());
            classBean.setStartTime(getStartTime());
            classBean.setEndTime(getEndTime());
            classBean.setStatus(getStatus());
            classBean.setCheckStatus(getCheckStatus());
            classBean.setCourseResourceId(getCourseResourceId());
            classBean.setDemoCourseResourceId(getDemoCourseResourceId());
            classBean.setCourseCategory(getCourseCategory());
            classBean.setCourseStep(getCourseStep());
            classBean.setGameHost(getGameHost());
            classBean.setMissedLessonStatus(getMissedLessonStatus());
            classBean.setScore(getScore());
            classBean.setChapterId(getChapterId());
            classBean.setCourseType(getCourseType());
            classBean.setOnlineWorkId(getOnlineWorkId());
            classBean.setRemedialTeachChapterId(getRemedialTeachChapterId());
            classBean.setRoomId(getRoomId());
            classBean.setPrepareLessons(getPrepareLessons());
            classBean.setReviewStatus(getReviewStatus());
            classBean.setOnlineWorkStatus(getOnlineWorkStatus());
            classBean.setLiveStudentId(getLiveStudentId());
            classBean.setLiveCnListId(getLiveCnListId());
            classBean.setCnId(getCnId());
            classBean.setCatePid(catePid());
            classBean.setReadSummary(getReadSummary());
            classBean.setSummaryStatus(getSummaryStatus());
            classBean.setSummaryUrl(getSummaryUrl());
            classBean.setCoverUrl(getCoverUrl());
            classBean.setPrepareId(getPrepareId());
            classBean.setParentLiveId(getParentLiveId());
            classBean.setCurrentTime(getCurrentTime());
            classBean.setSubjectType(getSubjectType());
            classBean.setSubject(getSubject());
            classBean.setBusinessCourseware(getBusinessCourseware());
            classBean.setMode(getMode());
            classBean.setSubjectStr(subjectStr());
            classBean.setVersionCode(getVersionCode());
            // Live (true) and record (false) lists are built separately from the same
            // courseResourceId; either may be empty when its thisConfig is absent, not an object
            // or incomplete.
            if (getCourseConfig() != null) {
                classBean.setChapterConfigs(true, getCourseConfig().getLiveChapterConfigs(getCourseResourceId()));
                classBean.setChapterConfigs(false, getCourseConfig().getRecordChapterConfigs(getCourseResourceId()));
                // This is a static call on the class, not on classBean, so what it receives is not
                // tied to this particular bean.
                CourseAdapterClassBean.setBuildCourseResourceListConfigs(getCourseConfig().getOtherResourceConfigs(getCourseResourceId()));
                classBean.setBackgroundImg(getCourseConfig().getBackgroundImg());
                classBean.setHasCloudResource(getCourseConfig().hasCloudResource());
            }
            // 体验课资源：直播配置加上其他资源
            if (getDemoCourseConfig() != null && !TextUtils.isEmpty(getDemoCourseResourceId())) {
                // The live list is a fresh ArrayList, so appending to it changes no stored state.
                // The result holds the live entry first, if any, then the other resources in list
                // order. Example: one valid live config and two valid resources give three
                // entries; no record entries are built for demo courses here.
                ArrayList<ResourceConfigBean> demoConfigList = getDemoCourseConfig().getLiveChapterConfigs(getDemoCourseResourceId());
                demoConfigList.addAll(getDemoCourseConfig().getOtherResourceConfigs(getDemoCourseResourceId()));
                classBean.setDemoChapterConfigs(demoConfigList);
            }
            // Reads the field directly rather than through getCampChapterId, so overriding that
            // getter would not change the adapter bean.
            classBean.setCampChapterId(campChapterId);
            classBean.setVersionCheckList(getVersionCheckList());
            return classBean;
        }

        /**
         * Per-chapter resource configuration: raw JSON for live and record playback plus a list of
         * extra resources. Its three builder methods turn these into ResourceConfigBean lists,
         * each of which is new per call and may be empty.
         */
        public static class CourseConfigBean {

            /**
             * 是否只用laya加载
             */
            private boolean onlyLayaFlag = false;

            public boolean isOnlyLayaFlag() {
                return onlyLayaFlag;
            }

            public void setOnlyLayaFlag(boolean onlyLayaFlag) {
                this.onlyLayaFlag = onlyLayaFlag;
            }

            /**
             * Defaults to false until set; the builders in this class do not read it.
             */
            private boolean layaEmptyFlag = false;

            /**
             * Starts as an empty string rather than null, so getBackgroundImg returns empty until
             * a value is set.
             */
            private String backgroundImg = "";

            /**
             * Copied into the adapter bean through hasCloudResource(); ListBean's own flag of the
             * same name is not.
             */
            protected boolean hasCloudResource;

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public void setBackgroundImg(String backgroundImg) {
                this.backgroundImg = backgroundImg;
            }

            public void setHasCloudResource(boolean hasCloudResource) {
                this.hasCloudResource = hasCloudResource;
            }

            public boolean hasCloudResource() {
                return hasCloudResource;
            }

            public boolean isLayaEmptyFlag() {
                return layaEmptyFlag;
            }

            public void setLayaEmptyFlag(boolean layaEmptyFlag) {
                this.layaEmptyFlag = layaEmptyFlag;
            }

            /**
             * Null here makes getLiveChapterConfigs return an empty list.
             */
            private LiveChapterConfigBeanX liveChapterConfig;
            private RecordChapterConfigBeanX recordChapterConfig;
            /**
             * Source for getOtherResourceConfigs; null, empty, null items and incomplete items all
             * yield no entries.
             */
            private List<CourseResourceBean> courseResourceList;

            public LiveChapterConfigBeanX getLiveChapterConfig() {
                return liveChapterConfig;
            }

            public RecordChapterConfigBeanX getRecordChapterConfig() {
                return recordChapterConfig;
            }

            public List<CourseResourceBean> getCourseResourceList() {
                return courseResourceList;
            }

            public void setLiveChapterConfig(LiveChapterConfigBeanX liveChapterConfig) {
                this.liveChapterConfig = liveChapterConfig;
            }

            public void setRecordChapterConfig(RecordChapterConfigBeanX recordChapterConfig) {
                this.recordChapterConfig = recordChapterConfig;
            }

            public void setCourseResourceList(List<CourseResourceBean> courseResourceList) {
                this.courseResourceList = courseResourceList;
            }

            /**
             * Keeps thisConfig as a raw JsonElement so any JSON shape can be stored;
             * getLiveChapterConfigs checks that it is an object before reading keys. publicConfig
             * and versionCode are stored but the builders in this class do not read them.
             */
            public static class LiveChapterConfigBeanX {
                private JsonElement publicConfig;
                private JsonElement thisConfig;
                private String versionCode;

                public JsonElement getPublicConfig() {
                    return publicConfig;
                }

                public JsonElement getThisConfig() {
                    return thisConfig;
                }

                public String getVersionCode() {
                    return versionCode;
                }

                public void setPublicConfig(JsonElement publicConfig) {
                    this.publicConfig = publicConfig;
                }

                public void setThisConfig(JsonElement thisConfig) {
                    this.thisConfig = thisConfig;
                }

                public void setVersionCode(String versionCode) {
                    this.versionCode = versionCode;
                }

                /**
                 * Typed form of the url, version and md5 keys; the builders here read those keys
                 * from thisConfig by name and do not go through this class.
                 */
                public static class ThisConfigBean {

                    private String url;
                    private String version;
                    private String md5;

                    public String getUrl() {
                        return url;
                    }

                    public String getVersion() {
                        return version;
                    }

                    public String getMd5() {
                        return md5;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public void setVersion(String version) {
                        this.version = version;
                    }

                    public void setMd5(String md5) {
                        this.md5 = md5;
                    }
                }
            }

            /**
             * Holds only thisConfig. The record thisConfig may also carry nested courseSdk,
             * courseShare and courseVersion objects, which getRecordChapterConfigs reads as
             * libraries.
             */
            public static class RecordChapterConfigBeanX {
                private JsonElement thisConfig;

                public JsonElement getThisConfig() {
                    return thisConfig;
                }

                public void setThisConfig(JsonElement thisConfig) {
                    this.thisConfig = thisConfig;
                }

                public static class ThisConfigBean {

                    private String url;
                    private String version;
                    private String md5;

                    public String getUrl() {
                        return url;
                    }

                    public String getVersion() {
                        return version;
                    }

                    public String getMd5() {
                        return md5;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public void setVersion(String version) {
                        this.version = version;
                    }

                    public void setMd5(String md5) {
                        this.md5 = md5;
                    }
                }
            }

            /**
             * Returns a list of zero or one entry. It is empty when liveChapterConfig or its
             * thisConfig is null, when thisConfig is not a JSON object (an array or string, say),
             * or when any of url, md5 and version is empty. Otherwise the single entry is keyed by
             * courseResourceId, tagged COURSE_LIVE, and given a target directory derived from the
             * url.
             */
            public ArrayList<ResourceConfigBean> getLiveChapterConfigs(String courseResourceId) {
                JsonElement object = liveChapterConfig == null ? null : liveChapterConfig.getThisConfig();
                ArrayList<ResourceConfigBean> configList = new ArrayList<>();
                if (object == null || !object.isJsonObject())
                    return configList;
                JsonObject jsonObject = (JsonObject) object;
                String url = KlzzGsonUtils.getString(jsonObject, "url");
                String md5 = KlzzGsonUtils.getString(jsonObject, "md5");
                String version = KlzzGsonUtils.getString(jsonObject, "version");
                // All three values are required; a config with url and md5 but no version yields
                // nothing rather than a partial entry.
                if (StringUtils.isEmpty(url) || StringUtils.isEmpty(md5) || StringUtils.isEmpty(version))
                    return configList;
                ResourceConfigBean configBean = new ResourceConfigBean();
                configBean.setResourceType("courseResource");
                configBean.setUrl(url);
                configBean.setMd5(md5);
                configBean.setVersion(version);
                configBean.setResourceKey(courseResourceId);
                configBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_LIVE);
                // Only the live entry gets a target directory, derived by DownloadDirManager from
                // the url; the record entries below leave it unset.
                configBean.setTagetDir(DownloadDirManager.getLivePathDirs(url));
                configList.add(configBean);
                return configList;
            }

            /**
             * Returns up to four entries: the main record resource, then optional courseSdk,
             * courseShare and courseVersion libraries nested in the same thisConfig. The libraries
             * are read only after the main url, md5 and version pass, so an incomplete main config
             * drops all three. Example: courseResourceId "88" with a complete main config and a
             * complete courseShare object gives keys "88" and "88_courseShare".
             */
            public ArrayList<ResourceConfigBean> getRecordChapterConfigs(String courseResourceId) {
                JsonElement object = recordChapterConfig == null ? null : recordChapterConfig.getThisConfig();
                ArrayList<ResourceConfigBean> configList = new ArrayList<>();
                if (object == null || !object.isJsonObject())
                    return configList;

                JsonObject jsonObject = (JsonObject) object;
                String url = KlzzGsonUtils.getString(jsonObject, "url");
                String md5 = KlzzGsonUtils.getString(jsonObject, "md5");
                String version = KlzzGsonUtils.getString(jsonObject, "version");
                if (StringUtils.isEmpty(url) || StringUtils.isEmpty(md5) || StringUtils.isEmpty(version))
                    return configList;
                ResourceConfigBean configBean = new ResourceConfigBean();
                configBean.setResourceType("courseResource");
                configBean.setUrl(url);
                configBean.setMd5(md5);
                // The main entry uses the bare id as key and, unlike the live entry, gets no
                // target directory.
                configBean.setResourceKey(courseResourceId);
                configBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD);
                configBean.setVersion(version);
                configList.add(configBean);

                // courseSdk、courseVersion、courseShare
                JsonObject configBeanPublicSDK = KlzzGsonUtils.getObject(jsonObject, "courseSdk");
                if (configBeanPublicSDK.size() > 0) {
                    String urlTmp = KlzzGsonUtils.getString(configBeanPublicSDK, "url");
                    String md5Tmp = KlzzGsonUtils.getString(configBeanPublicSDK, "md5");
                    String versionTmp = KlzzGsonUtils.getString(configBeanPublicSDK, "version");
                    if (!StringUtils.isEmpty(urlTmp) && !StringUtils.isEmpty(md5Tmp) && !StringUtils.isEmpty(versionTmp)) {
                        ResourceConfigBean configBeanTmp = new ResourceConfigBean();
                        configBeanTmp.setDownloadKey("courseSdk");
                        configBeanTmp.setResourceType("courseSdk");
                        configBeanTmp.setUrl(urlTmp);
                        configBeanTmp.setMd5(md5Tmp);
                        // The suffix keeps each library's key distinct from the main entry and
                        // from the other libraries under the same courseResourceId.
                        configBeanTmp.setResourceKey(courseResourceId + "_courseSdk");
                        configBeanTmp.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                        configBeanTmp.setVersion(versionTmp);
                        configList.add(configBeanTmp);
                    }
                }

                // Same validation as courseSdk; a library with any empty field is left out without
                // affecting the others.
                JsonObject configBeanShare = KlzzGsonUtils.getObject(jsonObject, "courseShare");
                if (configBeanShare.size() > 0) {
                    String urlTmp = KlzzGsonUtils.getString(configBeanShare, "url");
                    String md5Tmp = KlzzGsonUtils.getString(configBeanShare, "md5");
                    String versionTmp = KlzzGsonUtils.getString(configBeanShare, "version");
                    if (!StringUtils.isEmpty(urlTmp) && !StringUtils.isEmpty(md5Tmp) && !StringUtils.isEmpty(versionTmp)) {
                        ResourceConfigBean configBeanTmp = new ResourceConfigBean();
                        configBeanTmp.setDownloadKey("courseShare");
                        configBeanTmp.setResourceType("courseShare");
                        configBeanTmp.setUrl(urlTmp);
                        configBeanTmp.setMd5(md5Tmp);
                        configBeanTmp.setResourceKey(courseResourceId + "_courseShare");
                        configBeanTmp.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                        configBeanTmp.setVersion(versionTmp);
                        configList.add(configBeanTmp);
                    }
                }

                // Checked last, so the list order is main, sdk, share, version for whichever
                // entries pass.
                JsonObject configBeanVersion = KlzzGsonUtils.getObject(jsonObject, "courseVersion");
                if (configBeanVersion.size() > 0) {
                    String urlTmp = KlzzGsonUtils.getString(configBeanVersion, "url");
                    String md5Tmp = KlzzGsonUtils.getString(configBeanVersion, "md5");
                    String versionTmp = KlzzGsonUtils.getString(configBeanVersion, "version");
                    if (!StringUtils.isEmpty(urlTmp) && !StringUtils.isEmpty(md5Tmp) && !StringUtils.isEmpty(versionTmp)) {
                        ResourceConfigBean configBeanTmp = new ResourceConfigBean();
                        configBeanTmp.setDownloadKey("courseVersion");
                        configBeanTmp.setResourceType("courseVersion");
                        configBeanTmp.setUrl(urlTmp);
                        configBeanTmp.setMd5(md5Tmp);
                        configBeanTmp.setResourceKey(courseResourceId + "_courseVersion");
                        configBeanTmp.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                        configBeanTmp.setVersion(versionTmp);
                        configList.add(configBeanTmp);
                    }
                }

                return configList;
            }

            /**
             * Builds one COURSE_NOLAYA entry per usable item of courseResourceList, keeping list
             * order. Null items and items lacking download url, md5 or version are skipped, so the
             * result can be shorter than the list or empty. Each entry is keyed by the item's
             * resourceId and placed under a directory of courseResourceId then resourceId.
             */
            public ArrayList<ResourceConfigBean> getOtherResourceConfigs(String courseResourceId) {
                ArrayList<ResourceConfigBean> list = new ArrayList<>();
                if (courseResourceList != null && courseResourceList.size() > 0)
                    for (CourseResourceBean resourceBean : courseResourceList) {
                        if (resourceBean == null)
                            continue;
                        String downloadUrl = resourceBean.getDownloadUrl();
                        String md5 = resourceBean.getMd5();
                        String version = resourceBean.getVersion();
                        if (StringUtils.isEmpty(downloadUrl) || StringUtils.isEmpty(md5) || StringUtils.isEmpty(version))
                            continue;
                        ResourceConfigBean itemConfig = new ResourceConfigBean();
                        itemConfig.setResourceType("courseOtherResource");
                        itemConfig.setUrl(downloadUrl);
                        itemConfig.setMd5(md5);
                        // Keys come from resourceId alone, so two items with the same id get the
                        // same key even when their urls differ.
                        itemConfig.setResourceKey(String.valueOf(resourceBean.getResourceId()));
                        itemConfig.setChapterConfigEnum(ChapterConfigEnum.COURSE_NOLAYA);
                        itemConfig.setVersion(version);
                        // Example: with courseResourceId "123", resourceId 45 and '/' as the
                        // separator, the target directory is "/123/45".
                        itemConfig.setTagetDir(File.separator + courseResourceId + File.separator + resourceBean.getResourceId());
                        // The suffix test is case-sensitive: "a.zip" turns zip use on, "a.ZIP"
                        // leaves it off.
                        if (downloadUrl.endsWith(".zip"))
                            itemConfig.isUseZip(true);
                        else
                            itemConfig.isUseZip(false);
                        list.add(itemConfig);
                    }
                return list;
            }

            /**
             * One extra downloadable resource, Parcelable so it can be passed in a Parcel between
             * Android components. The parcel layout is fixed: type, downloadUrl, md5, version,
             * fileSize, resourceId, resourceName, pageSize, pptCourseWareType.
             */
            public static class CourseResourceBean implements Parcelable {

                private int type;
                private String downloadUrl;
                private String md5;
                private String version;
                private int fileSize;
                private int resourceId;
                private String resourceName;
                private int pageSize;
                private int pptCourseWareType;

                public String getDownloadUrl() {
                    return downloadUrl;
                }

                public int getFileSize() {
                    return fileSize;
                }

                public String getMd5() {
                    return md5;
                }

                public int getPageSize() {
                    return pageSize;
                }

                public int getPptCourseWareType() {
                    return pptCourseWareType;
                }

                public int getResourceId() {
                    return resourceId;
                }

                public String getResourceName() {
                    return resourceName;
                }

                public int getType() {
                    return type;
                }

                public String getVersion() {
                    return version;
                }

                public void setDownloadUrl(String downloadUrl) {
                    this.downloadUrl = downloadUrl;
                }

                public void setFileSize(int fileSize) {
                    this.fileSize = fileSize;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public void setPageSize(int pageSize) {
                    this.pageSize = pageSize;
                }

                /**
                 * Returns this so the call can be chained, unlike the other setters of this class.
                 */
                public CourseResourceBean setPptCourseWareType(int pptCourseWareType) {
                    this.pptCourseWareType = pptCourseWareType;
                    return this;
                }

                public void setResourceId(int resourceId) {
                    this.resourceId = resourceId;
                }

                public void setResourceName(String resourceName) {
                    this.resourceName = resourceName;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setVersion(String version) {
                    this.version = version;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.type);
                    dest.writeString(this.downloadUrl);
                    dest.writeString(this.md5);
                    dest.writeString(this.version);
                    dest.writeInt(this.fileSize);
                    dest.writeInt(this.resourceId);
                    dest.writeString(this.resourceName);
                    dest.writeInt(this.pageSize);
                    dest.writeInt(this.pptCourseWareType);
                }

                /**
                 * Refills an existing instance in write order; it repeats the Parcel constructor
                 * body, so both must be kept in step with writeToParcel.
                 */
                public void readFromParcel(Parcel source) {
                    this.type = source.readInt();
                    this.downloadUrl = source.readString();
                    this.md5 = source.readString();
                    this.version = source.readString();
                    this.fileSize = source.readInt();
                    this.resourceId = source.readInt();
                    this.resourceName = source.readString();
                    this.pageSize = source.readInt();
                    this.pptCourseWareType = source.readInt();
                }

                /**
                 * Plain construction; fields keep Java defaults, 0 for the ints and null for the
                 * strings.
                 */
                public CourseResourceBean() {
                }

                /**
                 * Reads the nine fields in the order writeToParcel wrote them; CREATOR uses this
                 * constructor.
                 */
                protected CourseResourceBean(Parcel in) {
                    this.type = in.readInt();
                    this.downloadUrl = in.readString();
                    this.md5 = in.readString();
                    this.version = in.readString();
                    this.fileSize = in.readInt();
                    this.resourceId = in.readInt();
                    this.resourceName = in.readString();
                    this.pageSize = in.readInt();
                    this.pptCourseWareType = in.readInt();
                }

                /**
                 * Android looks up this static field by name to rebuild instances; newArray only
                 * allocates, leaving every slot null.
                 */
                public static final Creator<CourseResourceBean> CREATOR = new Creator<CourseResourceBean>() {
                    @Override
                    public CourseResourceBean createFromParcel(Parcel source) {
                        return new CourseResourceBean(source);
                    }

                    @Override
                    public CourseResourceBean[] newArray(int size) {
                        return new CourseResourceBean[size];
                    }
                };
            }
        }

        /**
         * 体验课专有数据
         */
        public static class DemoCourseConfigBean {
            /**
             * These types resolve to DemoCourseConfigBean's own nested classes, not
             * CourseConfigBean's, while the resource list reuses
             * CourseConfigBean.CourseResourceBean.
             */
            private LiveChapterConfigBeanX liveChapterConfig;
            private RecordChapterConfigBeanX recordChapterConfig;
            private List<CourseConfigBean.CourseResourceBean> courseResourceList;
            /**
             * Same defaults as in CourseConfigBean; the builders of this class do not read them.
             */
            private boolean layaEmptyFlag = false;
            private String backgroundImg = "";

            public boolean isLayaEmptyFlag() {
                return layaEmptyFlag;
            }

            public void setLayaEmptyFlag(boolean layaEmptyFlag) {
                this.layaEmptyFlag = layaEmptyFlag;
            }

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public void setBackgroundImg(String backgroundImg) {
                this.backgroundImg = backgroundImg;
            }

            public LiveChapterConfigBeanX getLiveChapterConfig() {
                return liveChapterConfig;
            }

            public RecordChapterConfigBeanX getRecordChapterConfig() {
                return recordChapterConfig;
            }

            public List<CourseConfigBean.CourseResourceBean> getCourseResourceList() {
                return courseResourceList;
            }

            public void setLiveChapterConfig(LiveChapterConfigBeanX liveChapterConfig) {
                this.liveChapterConfig = liveChapterConfig;
            }

            public void setRecordChapterConfig(RecordChapterConfigBeanX recordChapterConfig) {
                this.recordChapterConfig = recordChapterConfig;
            }

            public void setCourseResourceList(List<CourseConfigBean.CourseResourceBean> courseResourceList) {
                this.courseResourceList = courseResourceList;
            }

            /**
             * Unlike CourseConfigBean's class of the same name it holds only thisConfig, with no
             * publicConfig or versionCode.
             */
            public static class LiveChapterConfigBeanX {
                private JsonElement thisConfig;

                public JsonElement getThisConfig() {
                    return thisConfig;
                }

                public void setThisConfig(JsonElement thisConfig) {
                    this.thisConfig = thisConfig;
                }

                /**
                 * Typed mirror of the url, version and md5 keys; the demo builders read thisConfig
                 * by name instead.
                 */
                public static class ThisConfigBean {

                    private String url;
                    private String version;
                    private String md5;

                    public String getUrl() {
                        return url;
                    }

                    public String getVersion() {
                        return version;
                    }

                    public String getMd5() {
                        return md5;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public void setVersion(String version) {
                        this.version = version;
                    }

                    public void setMd5(String md5) {
                        this.md5 = md5;
                    }
                }
            }

            /**
             * Same single-field layout as CourseConfigBean.RecordChapterConfigBeanX, declared as a
             * separate type.
             */
            public static class RecordChapterConfigBeanX {
                private JsonElement thisConfig;

                public JsonElement getThisConfig() {
                    return thisConfig;
                }

                public void setThisConfig(JsonElement thisConfig) {
                    this.thisConfig = thisConfig;
                }

                public static class ThisConfigBean {

                    private String url;
                    private String version;
                    private String md5;

                    public String getUrl() {
                        return url;
                    }

                    public String getVersion() {
                        return version;
                    }

                    public String getMd5() {
                        return md5;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public void setVersion(String version) {
                        this.version = version;
                    }

                    public void setMd5(String md5) {
                        this.md5 = md5;
                    }
                }
            }


            /**
             * Same rules as CourseConfigBean.getLiveChapterConfigs: an empty list unless
             * thisConfig is a JSON object with non-empty url, md5 and version, else one
             * COURSE_LIVE entry. getCourseAdapterClassBean passes demoCourseResourceId, so the key
             * comes from the demo id and the directory from the url.
             */
            public ArrayList<ResourceConfigBean> getLiveChapterConfigs(String courseResourceId) {
                JsonElement object = liveChapterConfig == null ? null : liveChapterConfig.getThisConfig();
                ArrayList<ResourceConfigBean> configList = new ArrayList<>();
                if (object == null || !object.isJsonObject())
                    return configList;
                JsonObject jsonObject = (JsonObject) object;
                String url = KlzzGsonUtils.getString(jsonObject, "url");
                String md5 = KlzzGsonUtils.getString(jsonObject, "md5");
                String version = KlzzGsonUtils.getString(jsonObject, "version");
                if (StringUtils.isEmpty(url) || StringUtils.isEmpty(md5) || StringUtils.isEmpty(version))
                    return configList;
                ResourceConfigBean configBean = new ResourceConfigBean();
                configBean.setResourceType("courseResource");
                configBean.setUrl(url);
                configBean.setMd5(md5);
                configBean.setVersion(version);
                configBean.setResourceKey(courseResourceId);
                configBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_LIVE);
                configBean.setTagetDir(DownloadDirManager.getLivePathDirs(url));
                configList.add(configBean);
                return configList;
            }

            /**
             * Same filtering and layout as CourseConfigBean.getOtherResourceConfigs. Called with
             * demoCourseResourceId, directories sit under the demo id: demo id "9" and resourceId
             * 3 give "/9/3" with '/' as the separator.
             */
            public ArrayList<ResourceConfigBean> getOtherResourceConfigs(String courseResourceId) {
                ArrayList<ResourceConfigBean> list = new ArrayList<>();
                if (courseResourceList != null && courseResourceList.size() > 0)
                    for (CourseConfigBean.CourseResourceBean resourceBean : courseResourceList) {
                        if (resourceBean == null)
                            continue;
                        String downloadUrl = resourceBean.getDownloadUrl();
                        String md5 = resourceBean.getMd5();
                        String version = resourceBean.getVersion();
                        if (StringUtils.isEmpty(downloadUrl) || StringUtils.isEmpty(md5) || StringUtils.isEmpty(version))
                            continue;
                        ResourceConfigBean itemConfig = new ResourceConfigBean();
                        itemConfig.setResourceType("courseOtherResource");
                        itemConfig.setUrl(downloadUrl);
                        itemConfig.setMd5(md5);
                        itemConfig.setResourceKey(String.valueOf(resourceBean.getResourceId()));
                        itemConfig.setChapterConfigEnum(ChapterConfigEnum.COURSE_NOLAYA);
                        itemConfig.setVersion(version);
                        itemConfig.setTagetDir(File.separator + courseResourceId + File.separator + resourceBean.getResourceId());
                        if (downloadUrl.endsWith(".zip"))
                            itemConfig.isUseZip(true);
                        else
                            itemConfig.isUseZip(false);
                        list.add(itemConfig);
                    }
                return list;
            }

            /**
             * Mirrors CourseConfigBean.getRecordChapterConfigs entry for entry: up to four
             * results, the bare id for the main entry and suffixed keys for the libraries.
             */
            public ArrayList<ResourceConfigBean> getRecordChapterConfigs(String courseResourceId) {
                JsonElement object = recordChapterConfig == null ? null : recordChapterConfig.getThisConfig();
                ArrayList<ResourceConfigBean> configList = new ArrayList<>();

                if (object == null || !object.isJsonObject())
                    return configList;
                JsonObject jsonObject = (JsonObject) object;
                String url = KlzzGsonUtils.getString(jsonObject, "url");
                String md5 = KlzzGsonUtils.getString(jsonObject, "md5");
                String version = KlzzGsonUtils.getString(jsonObject, "version");
                if (StringUtils.isEmpty(url) || StringUtils.isEmpty(md5) || StringUtils.isEmpty(version))
                    return configList;
                ResourceConfigBean configBean = new ResourceConfigBean();
                configBean.setResourceType("courseResource");
                configBean.setUrl(url);
                configBean.setMd5(md5);
                configBean.setResourceKey(courseResourceId);
                configBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD);
                configBean.setVersion(version);
                configList.add(configBean);

                // courseSdk、courseVersion、courseShare
                JsonObject configBeanPublicSDK = KlzzGsonUtils.getObject(jsonObject, "courseSdk");
                // As in the course version, an empty courseSdk object skips this library without
                // stopping the share and version checks.
                if (configBeanPublicSDK.size() > 0) {
                    String urlTmp = KlzzGsonUtils.getString(configBeanPublicSDK, "url");
                    String md5Tmp = KlzzGsonUtils.getString(configBeanPublicSDK, "md5");
                    String versionTmp = KlzzGsonUtils.getString(configBeanPublicSDK, "version");
                    if (!StringUtils.isEmpty(urlTmp) && !StringUtils.isEmpty(md5Tmp) && !StringUtils.isEmpty(versionTmp)) {
                        ResourceConfigBean configBeanTmp = new ResourceConfigBean();
                        configBeanTmp.setDownloadKey("courseSdk");
                        configBeanTmp.setResourceType("courseSdk");
                        configBeanTmp.setUrl(urlTmp);
                        configBeanTmp.setMd5(md5Tmp);
                        configBeanTmp.setResourceKey(courseResourceId + "_courseSdk");
                        configBeanTmp.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                        configBeanTmp.setVersion(versionTmp);
                        configList.add(configBeanTmp);
                    }
                }

                JsonObject configBeanShare = KlzzGsonUtils.getObject(jsonObject, "courseShare");
                if (configBeanShare.size() > 0) {
                    String urlTmp = KlzzGsonUtils.getString(configBeanShare, "url");
                    String md5Tmp = KlzzGsonUtils.getString(configBeanShare, "md5");
                    String versionTmp = KlzzGsonUtils.getString(configBeanShare, "version");
                    if (!StringUtils.isEmpty(urlTmp) && !StringUtils.isEmpty(md5Tmp) && !StringUtils.isEmpty(versionTmp)) {
                        ResourceConfigBean configBeanTmp = new ResourceConfigBean();
                        configBeanTmp.setDownloadKey("courseShare");
                        configBeanTmp.setResourceType("courseShare");
                        configBeanTmp.setUrl(urlTmp);
                        configBeanTmp.setMd5(md5Tmp);
                        configBeanTmp.setResourceKey(courseResourceId + "_courseShare");
                        configBeanTmp.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                        configBeanTmp.setVersion(versionTmp);
                        configList.add(configBeanTmp);
                    }
                }

                JsonObject configBeanVersion = KlzzGsonUtils.getObject(jsonObject, "courseVersion");
                if (configBeanVersion.size() > 0) {
                    String urlTmp = KlzzGsonUtils.getString(configBeanVersion, "url");
                    String md5Tmp = KlzzGsonUtils.getString(configBeanVersion, "md5");
                    String versionTmp = KlzzGsonUtils.getString(configBeanVersion, "version");
                    if (!StringUtils.isEmpty(urlTmp) && !StringUtils.isEmpty(md5Tmp) && !StringUtils.isEmpty(versionTmp)) {
                        ResourceConfigBean configBeanTmp = new ResourceConfigBean();
                        configBeanTmp.setDownloadKey("courseVersion");
                        configBeanTmp.setResourceType("courseVersion");
                        configBeanTmp.setUrl(urlTmp);
                        configBeanTmp.setMd5(md5Tmp);
                        configBeanTmp.setResourceKey(courseResourceId + "_courseVersion");
                        configBeanTmp.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                        configBeanTmp.setVersion(versionTmp);
                        configList.add(configBeanTmp);
                    }
                }

                return configList;
            }
        }

        public int getAfterClassJumpScene() {
            return afterClassJumpScene;
        }

        public void setAfterClassJumpScene(int afterClassJumpScene) {
            this.afterClassJumpScene = afterClassJumpScene;
        }

        public int getLiveId() {
            return liveId;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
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

        /**
         * Null or empty becomes "0", so this getter never returns an empty value. Example: ""
         * returns "0", "1700" returns "1700".
         */
        public String getCurrentTime() {
            return StringUtils.isEmpty(currentTime) ? "0" : currentTime;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        /**
         * classHour stays on ListBean; the adapter bean does not receive it.
         */
        public int getClassHour() {
            return classHour;
        }

        public void setClassHour(int classHour) {
            this.classHour = classHour;
        }

        public String getCourseResourceId() {
            return courseResourceId;
        }

        /**
         * Fluent setter returning this; the adapter bean's cloud flag comes from courseConfig, so
         * changing this alone does not reach it.
         */
        public ListBean setHasCloudResource(boolean hasCloudResource) {
            this.hasCloudResource = hasCloudResource;
            return this;
        }

        public boolean hasCloudResource() {
            return hasCloudResource;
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

        public int getSubject() {
            return subject;
        }

        public void setSubject(int subject) {
            this.subject = subject;
        }

        public int getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(int subjectType) {
            this.subjectType = subjectType;
        }

        public String getCourseStep() {
            return courseStep;
        }

        public void setCourseStep(String courseStep) {
            this.courseStep = courseStep;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getBusinessCourseware() {
            return businessCourseware;
        }

        public void setBusinessCourseware(int businessCourseware) {
            this.businessCourseware = businessCourseware;
        }

        /**
         * Falls back to courseCategoryName when courseCategory is null or empty, and the fallback
         * may itself be null. Example: courseCategory "" with courseCategoryName "A" returns "A".
         */
        public String getCourseCategory() {
            if (StringUtils.isEmpty(courseCategory)) {
                return courseCategoryName;
            }
            return courseCategory;
        }

        public void setCourseCategory(String courseCategory) {
            this.courseCategory = courseCategory;
        }

        public String getCourseCategoryName() {
            return courseCategoryName;
        }

        public void setCourseCategoryName(String courseCategoryName) {
            this.courseCategoryName = courseCategoryName;
        }

        public int getReadSummary() {
            return readSummary;
        }

        public void setReadSummary(int readSummary) {
            this.readSummary = readSummary;
        }

        public int getPrepareLessons() {
            return prepareLessons;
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

        public void setPrepareLessons(int prepareLessons) {
            this.prepareLessons = prepareLessons;
        }

        public int getReviewStatus() {
            return reviewStatus;
        }

        public void setReviewStatus(int reviewStatus) {
            this.reviewStatus = reviewStatus;
        }

        /**
         * Accessor without the get prefix; getCourseAdapterClassBean reads it for setSubjectStr.
         */
        public String subjectStr() {
            return subjectStr;
        }

        /**
         * Returns this so the call can be chained.
         */
        public ListBean setSubjectStr(String subjectStr) {
            this.subjectStr = subjectStr;
            return this;
        }

        public int getMissedLessonStatus() {
            return missedLessonStatus;
        }

        public void setMissedLessonStatus(int missedLessonStatus) {
            this.missedLessonStatus = missedLessonStatus;
        }

        public int getChapterId() {
            return chapterId;
        }

        public void setChapterId(int chapterId) {
            this.chapterId = chapterId;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        /**
         * Null here means getCourseAdapterClassBean builds no live, record or shared resource
         * lists.
         */
        public CourseConfigBean getCourseConfig() {
            return courseConfig;
        }

        public void setCourseConfig(CourseConfigBean courseConfig) {
            this.courseConfig = courseConfig;
        }

        /**
         * Read by getCourseAdapterClassBean only together with a non-empty demoCourseResourceId.
         */
        public DemoCourseConfigBean getDemoCourseConfig() {
            return demoCourseConfig;
        }

        public void setDemoCourseConfig(DemoCourseConfigBean demoCourseConfig) {
            this.demoCourseConfig = demoCourseConfig;
        }

        /**
         * The chapter's own host, which is what the adapter bean receives, independent of
         * CourseMainBean's host.
         */
        public String getGameHost() {
            return gameHost;
        }

        public void setGameHost(String gameHost) {
            this.gameHost = gameHost;
        }

        public int getOnlineWorkId() {
            return onlineWorkId;
        }

        public void setOnlineWorkId(int onlineWorkId) {
            this.onlineWorkId = onlineWorkId;
        }

        public int getOnlineWorkStatus() {
            return onlineWorkStatus;
        }

        public void setOnlineWorkStatus(int onlineWorkStatus) {
            this.onlineWorkStatus = onlineWorkStatus;
        }

        public String getRemedialChapterName() {
            return remedialChapterName;
        }

        public void setRemedialChapterName(String remedialChapterName) {
            this.remedialChapterName = remedialChapterName;
        }

        public int getRemedialTeachChapterId() {
            return remedialTeachChapterId;
        }

        public void setRemedialTeachChapterId(int remedialTeachChapterId) {
            this.remedialTeachChapterId = remedialTeachChapterId;
        }

        public String getRemedialGameUrl() {
            return remedialGameUrl;
        }

        public void setRemedialGameUrl(String remedialGameUrl) {
            this.remedialGameUrl = remedialGameUrl;
        }

        public int getParentLiveId() {
            return parentLiveId;
        }

        public void setParentLiveId(int parentLiveId) {
            this.parentLiveId = parentLiveId;
        }

        /**
         * getCourseAdapterClassBean does not pass this config on to the adapter bean.
         */
        public LittleTeacherConfigBean getLittleTeacher() {
            return littleTeacher;
        }

        public void setLittleTeacher(LittleTeacherConfigBean littleTeacher) {
            this.littleTeacher = littleTeacher;
        }

        public List<String> getVersionCheckList() {
            return versionCheckList;
        }

        public void setVersionCheckList(List<String> versionCheckList) {
            this.versionCheckList = versionCheckList;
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

        public int getCampChapterId() {
            return campChapterId;
        }

        public void setCampChapterId(int campChapterId) {
            this.campChapterId = campChapterId;
        }

        public int getCnId() {
            return cnId;
        }

        public void setCnId(int cnId) {
            this.cnId = cnId;
        }


        /**
         * Returns this for chaining; read back through the unprefixed catePid() accessor.
         */
        public ListBean setCatePid(int catePid) {
            this.catePid = catePid;
            return this;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public int getPrepareId() {
            return prepareId;
        }

        public void setPrepareId(int prepareId) {
            this.prepareId = prepareId;
        }
    }
}
