/*
 * Holds a parsed course lesson list and turns its parts into shared-resource registrations and
 * per-lesson adapter beans. PublicConfigBean.initPublicResourceConfig resets MemoryFieldHolder's
 * course resource config and then refills it with the public live and record resources (sdk,
 * share, version), plus an optional increment entry. Each ListBean item becomes a
 * CourseAdapterClassBean through getCourseAdapterClassBean. That method asks CourseConfigBean for
 * download lists built from the raw JSON in each chapter config's thisConfig. Those lists are
 * ResourceConfigBean entries whose resource keys all start with the item's courseResourceId.
 */
package com.fendadex.obberen.pad.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.common.download.ChapterConfigEnum;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.obberen.pad.enums.CourseEnum;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.download.DownloadDirManager;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder for the lesson response, split into a shared public config and a per-lesson
 * list; apart from nested logic, it only stores values through plain accessors.
 */
public class CourseAiLessonBean {

    /**
     * Response-wide game host; getCourseAdapterClassBean copies the per-item ListBean.gameHost
     * instead, so changing this one does not reach the adapter beans.
     */
    private String gameHost;
    /**
     * Source of the shared resources that initPublicResourceConfig registers; it is read only when
     * that method is invoked on it.
     */
    private PublicConfigBean publicConfig;
    /**
     * Lesson items; each one is turned into an adapter bean independently, and an item's course
     * config affects only its own download lists.
     */
    private List<ListBean> list;

    public String getGameHost() {
        return gameHost;
    }

    public void setGameHost(String gameHost) {
        this.gameHost = gameHost;
    }

    public PublicConfigBean getPublicConfig() {
        return publicConfig;
    }

    public void setPublicConfig(PublicConfigBean publicConfig) {
        this.publicConfig = publicConfig;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Shared configuration: typed live and record chapter configs whose url/md5/version triples
     * feed MemoryFieldHolder, an optional increment sdk, and three version strings kept only
     * through accessors.
     */
    public static class PublicConfigBean {

        private LiveChapterConfigBean liveChapterConfig;
        private RecordChapterConfigBean recordChapterConfig;
        /**
         * Optional; among this class's fields, initPublicResourceConfig null-checks only this one,
         * skipping its registration when it is null or when either of its two strings is empty.
         */
        private IncrementSdk incrementSdk;
        private String versionCode;
        private String recordVersion;
        private String liveVersion;

        public LiveChapterConfigBean getLiveChapterConfig() {
            return liveChapterConfig;
        }

        public void setLiveChapterConfig(LiveChapterConfigBean liveChapterConfig) {
            this.liveChapterConfig = liveChapterConfig;
        }

        public RecordChapterConfigBean getRecordChapterConfig() {
            return recordChapterConfig;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public String getLiveVersion() {
            return liveVersion;
        }

        public void setLiveVersion(String liveVersion) {
            this.liveVersion = liveVersion;
        }

        public String getRecordVersion() {
            return recordVersion;
        }

        public void setRecordVersion(String recordVersion) {
            this.recordVersion = recordVersion;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public IncrementSdk getIncrementSdk() {
            return incrementSdk;
        }

        public void setIncrementSdk(IncrementSdk incrementSdk) {
            this.incrementSdk = incrementSdk;
        }

        public void setRecordChapterConfig(RecordChapterConfigBean recordChapterConfig) {
            this.recordChapterConfig = recordChapterConfig;
        }

        /**
         * Rebuilds the course resource config in MemoryFieldHolder from this bean: one clean call,
         * then zero or one increment entry, then three live entries and three record entries,
         * always in that order.
         */
        public void initPublicResourceConfig() {
            // Runs before any add, so the entries added below follow a reset rather than being
            // added on top of what an earlier call registered.
            MemoryFieldHolder.cleanCourseResourseConfig();
            // Both the relative version code and the value must be non-empty (TextUtils.isEmpty
            // treats null and "" alike); if either is missing, no increment entry is added and the
            // rest still runs.
            if (incrementSdk != null && !TextUtils.isEmpty(incrementSdk.getRelativeVersionCode()) && !TextUtils.isEmpty(incrementSdk.getValue())) {
                // Registered on the live side (true) with an empty md5, the value as the third
                // argument and the relative version code as the version, unlike the three-part
                // triples used below.
                MemoryFieldHolder.addCourseResourseConfig(true, "courseSdkIncrement", incrementSdk.getValue(), "", incrementSdk.getRelativeVersionCode());
            }
            // No null checks from here on: liveChapterConfig, recordChapterConfig and each of
            // their courseSdk, courseShare and courseVersion children must be present, since every
            // one is dereferenced directly.
            LiveChapterConfigBean liveChapterConfigBean = getLiveChapterConfig();
            // The leading true marks these three calls as live entries; the same three keys are
            // reused for the record calls, so the flag is what tells each pair apart.
            MemoryFieldHolder.addCourseResourseConfig(true, "courseSdk", liveChapterConfigBean.getCourseSdk().getUrl(), liveChapterConfigBean.getCourseSdk().getMd5(), liveChapterConfigBean.getCourseSdk().getVersion());
            MemoryFieldHolder.addCourseResourseConfig(true, "courseShare", liveChapterConfigBean.getCourseShare().getUrl(), liveChapterConfigBean.getCourseShare().getMd5(), liveChapterConfigBean.getCourseShare().getVersion());
            MemoryFieldHolder.addCourseResourseConfig(true, "courseVersion", liveChapterConfigBean.getCourseVersion().getUrl(), liveChapterConfigBean.getCourseVersion().getMd5(), liveChapterConfigBean.getCourseVersion().getVersion());
            RecordChapterConfigBean recordChapterConfigBean = getRecordChapterConfig();
            // The leading false marks record entries, fed from the X-suffixed triples of
            // recordChapterConfig with the same key names as the live ones above.
            MemoryFieldHolder.addCourseResourseConfig(false, "courseSdk", recordChapterConfigBean.getCourseSdk().getUrl(), recordChapterConfigBean.getCourseSdk().getMd5(), recordChapterConfigBean.getCourseSdk().getVersion());
            MemoryFieldHolder.addCourseResourseConfig(false, "courseShare", recordChapterConfigBean.getCourseShare().getUrl(), recordChapterConfigBean.getCourseShare().getMd5(), recordChapterConfigBean.getCourseShare().getVersion());
            MemoryFieldHolder.addCourseResourseConfig(false, "courseVersion", recordChapterConfigBean.getCourseVersion().getUrl(), recordChapterConfigBean.getCourseVersion().getMd5(), recordChapterConfigBean.getCourseVersion().getVersion());
        }


        /**
         * Live-side public resources as three separate types with identical url/md5/version
         * fields; initPublicResourceConfig reads all three fields of each.
         */
        public static class LiveChapterConfigBean {

            private CourseShareBean courseShare;
            private CourseSdkBean courseSdk;
            private CourseVersionBean courseVersion;

            public CourseShareBean getCourseShare() {
                return courseShare;
            }

            public void setCourseShare(CourseShareBean courseShare) {
                this.courseShare = courseShare;
            }

            public CourseSdkBean getCourseSdk() {
                return courseSdk;
            }

            public void setCourseSdk(CourseSdkBean courseSdk) {
                this.courseSdk = courseSdk;
            }

            public CourseVersionBean getCourseVersion() {
                return courseVersion;
            }

            public void setCourseVersion(CourseVersionBean courseVersion) {
                this.courseVersion = courseVersion;
            }

            /**
             * Url, md5 and version of the live share resource, passed as the "courseShare" live
             * registration.
             */
            public static class CourseShareBean {

                private String md5;
                private String url;
                private String version;

                public String getMd5() {
                    return md5;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }
            }

            /**
             * Url, md5 and version of the live sdk resource, passed as the "courseSdk" live
             * registration.
             */
            public static class CourseSdkBean {

                private String md5;
                private String url;
                private String version;

                public String getMd5() {
                    return md5;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }
            }

            /**
             * Url, md5 and version of the live version resource, passed as the "courseVersion"
             * live registration.
             */
            public static class CourseVersionBean {

                private String md5;
                private String url;
                private String version;

                public String getMd5() {
                    return md5;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }
            }
        }

        /**
         * Record-side counterpart of LiveChapterConfigBean with X-suffixed nested types of the
         * same shape; initPublicResourceConfig reads it for the entries flagged false.
         */
        public static class RecordChapterConfigBean {

            private CourseShareBeanX courseShare;
            private CourseSdkBeanX courseSdk;
            private CourseVersionBeanX courseVersion;

            public CourseShareBeanX getCourseShare() {
                return courseShare;
            }

            public void setCourseShare(CourseShareBeanX courseShare) {
                this.courseShare = courseShare;
            }

            public CourseSdkBeanX getCourseSdk() {
                return courseSdk;
            }

            public void setCourseSdk(CourseSdkBeanX courseSdk) {
                this.courseSdk = courseSdk;
            }

            public CourseVersionBeanX getCourseVersion() {
                return courseVersion;
            }

            public void setCourseVersion(CourseVersionBeanX courseVersion) {
                this.courseVersion = courseVersion;
            }

            /**
             * Record share triple, registered under "courseShare" with the false flag.
             */
            public static class CourseShareBeanX {

                private String md5;
                private String url;
                private String version;

                public String getMd5() {
                    return md5;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }
            }

            /**
             * Record sdk triple, registered under "courseSdk" with the false flag.
             */
            public static class CourseSdkBeanX {

                private String md5;
                private String url;
                private String version;

                public String getMd5() {
                    return md5;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }
            }

            /**
             * Record version triple, registered under "courseVersion" with the false flag.
             */
            public static class CourseVersionBeanX {

                private String md5;
                private String url;
                private String version;

                public String getMd5() {
                    return md5;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }
            }
        }
    }

    /**
     * One lesson item; most fields are copied one-to-one into a CourseAdapterClassBean, and its
     * courseConfig supplies that bean's live and record download lists.
     */
    public static class ListBean {

        /**
         * The int fields stay at 0 when never set, and that 0 is what the adapter bean receives.
         */
        private int chapterId;
        private String chapterName;
        private int checkStatus;
        private String classDate;
        private int classHour;
        /**
         * May be null; getCourseAdapterClassBean then sets no chapter configs instead of failing.
         */
        private CourseConfigBean courseConfig;
        /**
         * Used unchanged as the resource key of the main chapter entry and as the prefix of the
         * record lib keys, for example "r1" becomes "r1_courseSdk".
         */
        private String courseResourceId;
        private int courseType;
        private String endTime;
        /**
         * Per-lesson game host, the one copied to the adapter bean.
         */
        private String gameHost;
        private int liveCnListId;
        private int liveId;
        private int liveStudentId;
        private int missedLessonStatus;
        private int onlineWorkStatus;
        private int prepareLessons;
        private String remedialChapterName;
        /**
         * Stored as given, which may be null; the getter below is what turns null into an empty
         * string.
         */
        private String remedialGameUrl;
        private int remedialTeachChapterId;
        private int reviewStatus;
        private String roomId;
        private int score;
        private int status;
        private String startTime;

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

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getClassDate() {
            return classDate;
        }

        public void setClassDate(String classDate) {
            this.classDate = classDate;
        }

        public int getClassHour() {
            return classHour;
        }

        public void setClassHour(int classHour) {
            this.classHour = classHour;
        }

        public CourseConfigBean getCourseConfig() {
            return courseConfig;
        }

        public void setCourseConfig(CourseConfigBean courseConfig) {
            this.courseConfig = courseConfig;
        }

        public String getCourseResourceId() {
            return courseResourceId;
        }

        public void setCourseResourceId(String courseResourceId) {
            this.courseResourceId = courseResourceId;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getGameHost() {
            return gameHost;
        }

        public void setGameHost(String gameHost) {
            this.gameHost = gameHost;
        }

        public int getLiveCnListId() {
            return liveCnListId;
        }

        public void setLiveCnListId(int liveCnListId) {
            this.liveCnListId = liveCnListId;
        }

        public int getLiveId() {
            return liveId;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public int getLiveStudentId() {
            return liveStudentId;
        }

        public void setLiveStudentId(int liveStudentId) {
            this.liveStudentId = liveStudentId;
        }

        public int getMissedLessonStatus() {
            return missedLessonStatus;
        }

        public void setMissedLessonStatus(int missedLessonStatus) {
            this.missedLessonStatus = missedLessonStatus;
        }

        public int getOnlineWorkStatus() {
            return onlineWorkStatus;
        }

        public void setOnlineWorkStatus(int onlineWorkStatus) {
            this.onlineWorkStatus = onlineWorkStatus;
        }

        public int getPrepareLessons() {
            return prepareLessons;
        }

        public void setPrepareLessons(int prepareLessons) {
            this.prepareLessons = prepareLessons;
        }

        public String getRemedialChapterName() {
            return remedialChapterName;
        }

        public void setRemedialChapterName(String remedialChapterName) {
            this.remedialChapterName = remedialChapterName;
        }

        /**
         * StringUtils.null2Length0 returns "" for null and the string itself otherwise, so callers
         * never get null from here.
         */
        public String getRemedialGameUrl() {
            return StringUtils.null2Length0(remedialGameUrl);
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

        public int getReviewStatus() {
            return reviewStatus;
        }

        public void setReviewStatus(int reviewStatus) {
            this.reviewStatus = reviewStatus;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * Builds a fresh CLASS-type adapter bean on every call by copying this item's fields
         * through their getters, then adds live and record download lists when a course config is
         * present.
         */
        public CourseAdapterClassBean getCourseAdapterClassBean() {
            CourseAdapterClassBean classBean = new CourseAdapterClassBean(CourseEnum.CLASS);
            classBean.setTitle(getChapterName());
            // The start time serves as both the subtitle and the start time, so both show the same
            // value.
            classBean.setSubtitle(getStartTime());
            // The live id also serves as the adapter bean's generic id, so two items with the same
            // liveId get the same id.
            classBean.setId(getLiveId());
            classBean.setLiveId(getLiveId());
            classBean.setClassDate(getClassDate());
            classBean.setStartTime(getStartTime());
            classBean.setEndTime(getEndTime());
            classBean.setStatus(getStatus());
            classBean.setCheckStatus(getCheckStatus());
            classBean.setCourseResourceId(getCourseResourceId());
            classBean.setGameHost(getGameHost());
            classBean.setMissedLessonStatus(getMissedLessonStatus());
            classBean.setScore(getScore());
            classBean.setChapterId(getChapterId());
            classBean.setCourseType(getCourseType());
            classBean.setRemedialTeachChapterId(getRemedialTeachChapterId());
            classBean.setRoomId(getRoomId());
            classBean.setPrepareLessons(getPrepareLessons());
            classBean.setReviewStatus(getReviewStatus());
            classBean.setOnlineWorkStatus(getOnlineWorkStatus());
            classBean.setLiveStudentId(getLiveStudentId());
            classBean.setLiveCnListId(getLiveCnListId());
            // Goes through the getter, so a null remedialGameUrl reaches the adapter bean as "".
            classBean.setRemedialGameUrl(getRemedialGameUrl());
            // Without this check a missing courseConfig would fail the dereference; with it, such
            // an item simply has no chapter configs.
            if (getCourseConfig() != null) {
                // True receives the live list and false the record list; both are built with the
                // same courseResourceId as the key.
                classBean.setChapterConfigs(true, getCourseConfig().getLiveChapterConfigs(getCourseResourceId()));
                classBean.setChapterConfigs(false, getCourseConfig().getRecordChapterConfigs(getCourseResourceId()));
            }
            return classBean;
        }

        /**
         * Per-lesson chapter configs whose thisConfig is kept as raw JSON; the two methods below
         * turn it into ResourceConfigBean download entries.
         */
        public static class CourseConfigBean {

            /**
             * Must be non-null when getLiveChapterConfigs runs, and so must its thisConfig, since
             * isJsonObject is called on it without a check.
             */
            private LiveChapterConfigBeanX liveChapterConfig;
            /**
             * Same precondition for getRecordChapterConfigs: both this field and its thisConfig
             * are dereferenced directly.
             */
            private RecordChapterConfigBeanX recordChapterConfig;

            public LiveChapterConfigBeanX getLiveChapterConfig() {
                return liveChapterConfig;
            }

            public void setLiveChapterConfig(LiveChapterConfigBeanX liveChapterConfig) {
                this.liveChapterConfig = liveChapterConfig;
            }

            public RecordChapterConfigBeanX getRecordChapterConfig() {
                return recordChapterConfig;
            }

            public void setRecordChapterConfig(RecordChapterConfigBeanX recordChapterConfig) {
                this.recordChapterConfig = recordChapterConfig;
            }

            // The shared libs are only collected when the chapter resource itself is complete.
            public ArrayList<ResourceConfigBean> getRecordChapterConfigs(String resourceKey){
                // Reads url, md5, version and publicVersion from the raw object, adds the main
                // record entry, then adds up to three lib entries taken from nested courseSdk,
                // courseShare and courseVersion objects.
                JsonElement jsonObject = recordChapterConfig.getThisConfig();
                ArrayList<ResourceConfigBean> configBeans = new ArrayList<>();
                // A thisConfig that is a JSON null, array or primitive fails this test, and the
                // method returns an empty list instead of attempting a cast.
                if (jsonObject.isJsonObject()) {
                    JsonObject using = (JsonObject) jsonObject;
                    String url = KlzzGsonUtils.getString(using, "url");
                    String md5 = KlzzGsonUtils.getString(using, "md5");
                    String version = KlzzGsonUtils.getString(using, "version");
                    // publicVersion is not part of the completeness check below; whatever string
                    // it holds goes straight into every target dir this method builds.
                    String publicVersion = KlzzGsonUtils.getString(using, "publicVersion");
                    // StringUtils.isEmpty is true for both null and "", so each of the three
                    // values must have at least one character; publicVersion may still be empty.
                    if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(md5) && !StringUtils.isEmpty(version)) {
                        ResourceConfigBean configBean = new ResourceConfigBean();
                        // The main entry has no download key set, only a resource type, and it is
                        // the only entry keyed by the bare resourceKey.
                        configBean.setResourceType("courseResource");
                        configBean.setUrl(url);
                        configBean.setMd5(md5);
                        configBean.setVersion(version);
                        configBean.setResourceKey(resourceKey);
                        configBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD);
                        // Directory is separator plus publicVersion plus the path that
                        // getRecordPathDirs derives from the url; with "/" as separator and
                        // publicVersion "7", it begins with "/7".
                        configBean.setTagetDir(File.separator + publicVersion + DownloadDirManager.getRecordPathDirs(url));
                        configBeans.add(configBean);
                        // Each lib is handled on its own: a missing or incomplete lib is skipped
                        // without affecting the main entry or the other libs.
                        JsonObject courseSdkObj = KlzzGsonUtils.getObject(using, "courseSdk");
                        // An empty nested object (size 0) skips this lib; calling size() on the
                        // result also requires getObject to return an object rather than null.
                        if (courseSdkObj.size()>0){
                            String sdkUrl = KlzzGsonUtils.getString(courseSdkObj, "url");
                            String sdkMd5 = KlzzGsonUtils.getString(courseSdkObj, "md5");
                            String sdkVersion = KlzzGsonUtils.getString(courseSdkObj, "version");
                            if (!StringUtils.isEmpty(sdkUrl) && !StringUtils.isEmpty(sdkMd5) && !StringUtils.isEmpty(sdkVersion)) {
                                ResourceConfigBean sdkConfigBean = new ResourceConfigBean();
                                // For libs the download key and the resource type both equal the
                                // lib name, here "courseSdk".
                                sdkConfigBean.setDownloadKey("courseSdk");
                                sdkConfigBean.setResourceType("courseSdk");
                                sdkConfigBean.setUrl(sdkUrl);
                                sdkConfigBean.setMd5(sdkMd5);
                                // Suffixing the lib name keeps the lib keys distinct from the main
                                // key; for example, resourceKey "r1" yields "r1_courseSdk".
                                sdkConfigBean.setResourceKey(resourceKey + "_courseSdk");
                                sdkConfigBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                                // Lib target dirs are just separator plus publicVersion, with no
                                // url-derived part, so all three libs share one directory while
                                // the main resource sits under its own subpath.
                                sdkConfigBean.setTagetDir(File.separator + publicVersion);
                                sdkConfigBean.setVersion(sdkVersion);
                                configBeans.add(sdkConfigBean);
                            }
                        }
                        // Same rules as the sdk block; the reused local names sdkUrl, sdkMd5 and
                        // sdkVersion here hold the share values.
                        JsonObject courseShareObj = KlzzGsonUtils.getObject(using, "courseShare");
                        if (courseShareObj.size()>0){
                            String sdkUrl = KlzzGsonUtils.getString(courseShareObj, "url");
                            String sdkMd5 = KlzzGsonUtils.getString(courseShareObj, "md5");
                            String sdkVersion = KlzzGsonUtils.getString(courseShareObj, "version");
                            if (!StringUtils.isEmpty(sdkUrl) && !StringUtils.isEmpty(sdkMd5) && !StringUtils.isEmpty(sdkVersion)) {
                                ResourceConfigBean sdkConfigBean = new ResourceConfigBean();
                                sdkConfigBean.setDownloadKey("courseShare");
                                sdkConfigBean.setResourceType("courseShare");
                                sdkConfigBean.setUrl(sdkUrl);
                                sdkConfigBean.setMd5(sdkMd5);
                                // Gives "r1_courseShare" for resourceKey "r1".
                                sdkConfigBean.setResourceKey(resourceKey + "_courseShare");
                                sdkConfigBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                                sdkConfigBean.setTagetDir(File.separator + publicVersion );
                                sdkConfigBean.setVersion(sdkVersion);
                                configBeans.add(sdkConfigBean);
                            }
                        }
                        // Same rules again for the version lib, tagged COURSE_RECORD_LIBS like the
                        // other two.
                        JsonObject courseVersionObj = KlzzGsonUtils.getObject(using, "courseVersion");
                        if (courseVersionObj.size()>0){
                            String sdkUrl = KlzzGsonUtils.getString(courseVersionObj, "url");
                            String sdkMd5 = KlzzGsonUtils.getString(courseVersionObj, "md5");
                            String sdkVersion = KlzzGsonUtils.getString(courseVersionObj, "version");
                            if (!StringUtils.isEmpty(sdkUrl) && !StringUtils.isEmpty(sdkMd5) && !StringUtils.isEmpty(sdkVersion)) {
                                ResourceConfigBean sdkConfigBean = new ResourceConfigBean();
                                sdkConfigBean.setDownloadKey("courseVersion");
                                sdkConfigBean.setResourceType("courseVersion");
                                sdkConfigBean.setUrl(sdkUrl);
                                sdkConfigBean.setMd5(sdkMd5);
                                // Gives "r1_courseVersion" for resourceKey "r1".
                                sdkConfigBean.setResourceKey(resourceKey + "_courseVersion");
                                sdkConfigBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                                sdkConfigBean.setTagetDir(File.separator + publicVersion );
                                sdkConfigBean.setVersion(sdkVersion);
                                configBeans.add(sdkConfigBean);
                            }
                        }
                    }
                }

                // Holds 0 entries when the main resource is incomplete, otherwise 1 to 4, in this
                // order: main, sdk, share, version.
                return configBeans;
            }

            /**
             * Live variant: builds at most one entry, the main course resource, and collects no
             * libs and no publicVersion.
             */
            public ArrayList<ResourceConfigBean> getLiveChapterConfigs(String resourceKey) {
                // thisConfig must be non-null, because isJsonObject is called on it directly.
                JsonElement jsonObject = liveChapterConfig.getThisConfig();
                ArrayList<ResourceConfigBean> configBeans = new ArrayList<>();
                if (jsonObject.isJsonObject()) {
                    JsonObject using = (JsonObject) jsonObject;
                    String url = KlzzGsonUtils.getString(using, "url");
                    String md5 = KlzzGsonUtils.getString(using, "md5");
                    String version = KlzzGsonUtils.getString(using, "version");
                    // Same completeness rule as the record method: url, md5 and version must each
                    // be non-empty, otherwise nothing is added.
                    if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(md5) && !StringUtils.isEmpty(version)) {
                        ResourceConfigBean configBean = new ResourceConfigBean();
                        configBean.setResourceType("courseResource");
                        configBean.setUrl(url);
                        configBean.setMd5(md5);
                        configBean.setVersion(version);
                        configBean.setResourceKey(resourceKey);
                        // Tagged COURSE_LIVE, while the record main entry is tagged COURSE_RECORD,
                        // so consumers can tell the two kinds of entry apart.
                        configBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_LIVE);
                        // The target dir is taken only from getLivePathDirs(url), without the
                        // separator and version prefix used on the record side.
                        configBean.setTagetDir(DownloadDirManager.getLivePathDirs(url));
                        configBeans.add(configBean);
                    }
                }
                // Either empty or a single main entry keyed by resourceKey.
                return configBeans;
            }

            /**
             * Keeps thisConfig as a JsonElement instead of a typed bean, so a value that is not an
             * object leaves getLiveChapterConfigs returning an empty list.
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
                 * Typed shape matching the url, md5 and version keys read from thisConfig; the
                 * shown methods read those keys from the JsonElement, not from this class.
                 */
                public static class ThisConfigBean {

                    private String md5;
                    private String url;
                    private String version;

                    public String getMd5() {
                        return md5;
                    }

                    public void setMd5(String md5) {
                        this.md5 = md5;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getVersion() {
                        return version;
                    }

                    public void setVersion(String version) {
                        this.version = version;
                    }
                }
            }

            /**
             * Record counterpart, also raw JSON, because getRecordChapterConfigs needs keys beyond
             * url/md5/version: publicVersion and the nested lib objects.
             */
            public static class RecordChapterConfigBeanX {

                private JsonElement thisConfig;

                public JsonElement getThisConfig() {
                    return thisConfig;
                }

                public void setThisConfig(JsonElement thisConfig) {
                    this.thisConfig = thisConfig;
                }

                /**
                 * Same three-field shape as the live ThisConfigBean; it has no fields for
                 * publicVersion or the nested lib objects.
                 */
                public static class ThisConfigBean {

                    private String md5;
                    private String url;
                    private String version;

                    public String getMd5() {
                        return md5;
                    }

                    public void setMd5(String md5) {
                        this.md5 = md5;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getVersion() {
                        return version;
                    }

                    public void setVersion(String version) {
                        this.version = version;
                    }
                }
            }
        }
    }
}
