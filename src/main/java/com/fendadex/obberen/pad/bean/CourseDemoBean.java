/*
 * Holds one course-list response: demo chapter entries, a game host, an evaluation list and a
 * public resource config. Two methods do real work. PublicConfigBean.initPublicResourceConfig
 * clears the shared course resource config in MemoryFieldHolder, then refills it from the
 * increment, live and record entries. DemoCourse.getCourseAdapterClassBean copies a chapter's
 * fields into a CourseAdapterClassBean. It also attaches download resource lists, which
 * CourseConfigBean parses from raw JSON each time they are requested. Both methods read nested
 * objects without null checks, so the nested beans must be filled first.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder for the whole response; getters hand back the stored references as they are, and
 * any field stays null until its setter runs.
 */
public class CourseDemoBean {
    /**
     * Each entry can be turned into an adapter item through DemoCourse.getCourseAdapterClassBean.
     */
    private List<DemoCourse> demoList;
    /**
     * Top-level host; the adapter item built from a DemoCourse takes that entry's own gameHost,
     * not this one.
     */
    private String gameHost;
    /**
     * Only stored and returned here; no method in this class reads it.
     */
    private List<CourseAdapterEvaluationBean> list;
    /**
     * Source of the shared resource entries written by initPublicResourceConfig.
     */
    private PublicConfigBean publicConfig;

    public List<DemoCourse> getDemoList() {
        return demoList;
    }

    public String getGameHost() {
        return gameHost;
    }

    public List<CourseAdapterEvaluationBean> getList() {
        return list;
    }

    public PublicConfigBean getPublicConfig() {
        return publicConfig;
    }

    public void setDemoList(List<DemoCourse> list) {
        demoList = list;
    }

    public void setGameHost(String host) {
        gameHost = host;
    }

    public void setList(List<CourseAdapterEvaluationBean> list) {
        this.list = list;
    }

    public void setPublicConfig(PublicConfigBean publicConfigBean) {
        publicConfig = publicConfigBean;
    }

    /**
     * Global resource versions: a live config and a record config, each with three url/md5/version
     * entries, plus an optional increment package.
     */
    public static class PublicConfigBean {
        /**
         * Record-side counterpart of LiveChapterConfigBean; its three entries are registered with
         * the flag false.
         */
        public static class RecordChapterConfigBean {
            /**
             * url/md5/version triple for the record SDK entry; the three X types share this shape
             * but are separate types from the live ones.
             */
            public static class CourseSdkBeanX {
                private String md5;
                private String url;
                private String version;

                public String getMd5() {
                    return md5;
                }

                public String getUrl() {
                    return url;
                }

                public String getVersion() {
                    return version;
                }

                public void setMd5(String value) {
                    md5 = value;
                }

                public void setUrl(String value) {
                    url = value;
                }

                public void setVersion(String value) {
                    version = value;
                }
            }

            /**
             * Same triple for the record share entry, registered under the key "courseShare".
             */
            public static class CourseShareBeanX {
                private String md5;
                private String url;
                private String version;

                public String getMd5() {
                    return md5;
                }

                public String getUrl() {
                    return url;
                }

                public String getVersion() {
                    return version;
                }

                public void setMd5(String value) {
                    md5 = value;
                }

                public void setUrl(String value) {
                    url = value;
                }

                public void setVersion(String value) {
                    version = value;
                }
            }

            /**
             * Same triple for the record version entry, registered under the key "courseVersion".
             */
            public static class CourseVersionBeanX {
                private String md5;
                private String url;
                private String version;

                public String getMd5() {
                    return md5;
                }

                public String getUrl() {
                    return url;
                }

                public String getVersion() {
                    return version;
                }

                public void setMd5(String value) {
                    md5 = value;
                }

                public void setUrl(String value) {
                    url = value;
                }

                public void setVersion(String value) {
                    version = value;
                }
            }

            /**
             * All three must be non-null before initPublicResourceConfig runs, because it calls
             * their getters directly.
             */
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

            public void setCourseSdk(CourseSdkBeanX courseSdkBean) {
                courseSdk = courseSdkBean;
            }

            public void setCourseShare(CourseShareBeanX courseShare) {
                this.courseShare = courseShare;
            }

            public void setCourseVersion(CourseVersionBeanX courseVersion) {
                this.courseVersion = courseVersion;
            }
        }

        /**
         * Live-side config; its three entries are registered with the flag true.
         */
        public static class LiveChapterConfigBean {
            public static class CourseShareBean {
                private String md5;
                private String url;
                private String version;

                public String getMd5() {
                    return md5;
                }

                public String getUrl() {
                    return url;
                }

                public String getVersion() {
                    return version;
                }

                public void setMd5(String value) {
                    md5 = value;
                }

                public void setUrl(String value) {
                    url = value;
                }

                public void setVersion(String value) {
                    version = value;
                }
            }

            /**
             * url/md5/version triple for the live SDK entry, registered under the key "courseSdk".
             */
            public static class CourseSdkBean {
                private String md5;
                private String url;
                private String version;

                public String getMd5() {
                    return md5;
                }

                public String getUrl() {
                    return url;
                }

                public String getVersion() {
                    return version;
                }

                public void setMd5(String value) {
                    md5 = value;
                }

                public void setUrl(String value) {
                    url = value;
                }

                public void setVersion(String value) {
                    version = value;
                }
            }

            public static class CourseVersionBean {
                private String md5;
                private String url;
                private String version;

                public String getMd5() {
                    return md5;
                }

                public String getUrl() {
                    return url;
                }

                public String getVersion() {
                    return version;
                }

                public void setMd5(String value) {
                    md5 = value;
                }

                public void setUrl(String value) {
                    url = value;
                }

                public void setVersion(String value) {
                    version = value;
                }
            }

            /**
             * All three must be non-null before initPublicResourceConfig runs, as with the record
             * side.
             */
            private CourseSdkBean courseSdk;
            private CourseShareBean courseShare;
            private CourseVersionBean courseVersion;

            public CourseSdkBean getCourseSdk() {
                return courseSdk;
            }

            public CourseShareBean getCourseShare() {
                return courseShare;
            }

            public CourseVersionBean getCourseVersion() {
                return courseVersion;
            }

            public void setCourseSdk(CourseSdkBean courseSdkBean) {
                courseSdk = courseSdkBean;
            }

            public void setCourseShare(CourseShareBean courseShare) {
                this.courseShare = courseShare;
            }

            public void setCourseVersion(CourseVersionBean courseVersion) {
                this.courseVersion = courseVersion;
            }
        }

        /**
         * Optional: this is the only nested value that initPublicResourceConfig checks for null.
         */
        private IncrementSdk incrementSdk;
        private LiveChapterConfigBean liveChapterConfig;
        /**
         * liveVersion, recordVersion and versionCode are only stored and returned; no method here
         * reads them.
         */
        private String liveVersion;
        private RecordChapterConfigBean recordChapterConfig;
        private String recordVersion;
        private String versionCode;

        public IncrementSdk getIncrementSdk() {
            return incrementSdk;
        }

        public LiveChapterConfigBean getLiveChapterConfig() {
            return liveChapterConfig;
        }

        public String getLiveVersion() {
            return liveVersion;
        }

        public RecordChapterConfigBean getRecordChapterConfig() {
            return recordChapterConfig;
        }

        public String getRecordVersion() {
            return recordVersion;
        }

        public String getVersionCode() {
            return versionCode;
        }

        /**
         * Rebuilds the shared resource config from this bean. The clear comes first so entries
         * from an earlier config do not remain beside the new ones. After it come at most seven
         * adds: one optional increment, three live entries (flag true) and three record entries
         * (flag false). Because the clear runs before the unchecked getters, a null live or record
         * config throws only after the holder has been emptied. If that happens, the holder keeps
         * whatever was added up to that point.
         */
        public void initPublicResourceConfig() {
            //清空公共储存变量
            MemoryFieldHolder.cleanCourseResourseConfig();
            //设置增量pkg包
            if (null != incrementSdk && !TextUtils.isEmpty(incrementSdk.getRelativeVersionCode()) && !TextUtils.isEmpty(incrementSdk.getValue())) {
                // Added only when both the relative version code and the value are non-empty. The
                // value goes in the url slot, the md5 is an empty string, and the relative version
                // code goes in the version slot.
                MemoryFieldHolder.addCourseResourseConfig(true, "courseSdkIncrement", incrementSdk.getValue(), "", incrementSdk.getRelativeVersionCode());
            }
            // Live entries use the keys courseSdk, courseShare and courseVersion, the same keys
            // the record side uses. The boolean flag is what keeps the two sets apart.
            LiveChapterConfigBean liveConfig = getLiveChapterConfig();
            MemoryFieldHolder.addCourseResourseConfig(true, "courseSdk", liveConfig.getCourseSdk().getUrl(), liveConfig.getCourseSdk().getMd5(), liveConfig.getCourseSdk().getVersion());
            MemoryFieldHolder.addCourseResourseConfig(true, "courseShare", liveConfig.getCourseShare().getUrl(), liveConfig.getCourseShare().getMd5(), liveConfig.getCourseShare().getVersion());
            MemoryFieldHolder.addCourseResourseConfig(true, "courseVersion", liveConfig.getCourseVersion().getUrl(), liveConfig.getCourseVersion().getMd5(), liveConfig.getCourseVersion().getVersion());
            // Record entries repeat the same three keys with the flag false.
            RecordChapterConfigBean recordConfig = getRecordChapterConfig();
            MemoryFieldHolder.addCourseResourseConfig(false, "courseSdk", recordConfig.getCourseSdk().getUrl(), recordConfig.getCourseSdk().getMd5(), recordConfig.getCourseSdk().getVersion());
            MemoryFieldHolder.addCourseResourseConfig(false, "courseShare", recordConfig.getCourseShare().getUrl(), recordConfig.getCourseShare().getMd5(), recordConfig.getCourseShare().getVersion());
            MemoryFieldHolder.addCourseResourseConfig(false, "courseVersion", recordConfig.getCourseVersion().getUrl(), recordConfig.getCourseVersion().getMd5(), recordConfig.getCourseVersion().getVersion());
        }

        public void setIncrementSdk(IncrementSdk increment) {
            incrementSdk = increment;
        }

        public void setLiveChapterConfig(LiveChapterConfigBean liveChapterConfigBean) {
            liveChapterConfig = liveChapterConfigBean;
        }

        public void setLiveVersion(String version) {
            liveVersion = version;
        }

        public void setRecordChapterConfig(RecordChapterConfigBean recordChapterConfigBean) {
            recordChapterConfig = recordChapterConfigBean;
        }

        public void setRecordVersion(String version) {
            recordVersion = version;
        }

        public void setVersionCode(String code) {
            versionCode = code;
        }
    }

    /**
     * One chapter entry. Its config stays raw JSON until getCourseAdapterClassBean turns it into
     * resource lists.
     */
    public static class DemoCourse {

        /**
         * Keeps the live and record configs as raw JsonElement values and parses them only when
         * the list getters are called.
         */
        public static class CourseConfigBean {
            public static class LiveChapterConfigBean {
                /**
                 * May hold any JSON shape; only a JSON object produces resources in
                 * getLiveChapterConfigs.
                 */
                private JsonElement thisConfig;

                public JsonElement getThisConfig() {
                    return thisConfig;
                }

                public void setThisConfig(JsonElement element) {
                    this.thisConfig = element;
                }
            }

            public static class RecordChapterConfigBean {
                /**
                 * Parsed by getRecordChapterConfigs, which also reads nested courseSdk,
                 * courseShare and courseVersion objects from it.
                 */
                private JsonElement thisConfig;

                public JsonElement getThisConfig() {
                    return thisConfig;
                }

                public void setThisConfig(JsonElement element) {
                    this.thisConfig = element;
                }
            }

            /**
             * The parsing methods below do not use this type. They read the same url, md5 and
             * version keys straight from the JSON object.
             */
            public static class ThisConfigBean {
                private String md5;
                private String url;
                private String version;

                public String getMd5() {
                    return md5;
                }

                public String getUrl() {
                    return url;
                }

                public String getVersion() {
                    return version;
                }

                public void setMd5(String value) {
                    md5 = value;
                }

                public void setUrl(String value) {
                    url = value;
                }

                public void setVersion(String value) {
                    version = value;
                }
            }

            private LiveChapterConfigBean liveChapterConfig;
            private RecordChapterConfigBean recordChapterConfig;

            public LiveChapterConfigBean getLiveChapterConfig() {
                return liveChapterConfig;
            }

            /**
             * Returns a new list with zero or one entry, never null. Both liveChapterConfig and
             * its thisConfig must be non-null. Example: {"url":"u","md5":"m","version":"3"} with
             * c_Id "42" gives one courseResource entry. That entry has resource key "42", type
             * COURSE_LIVE and the target dir returned by DownloadDirManager.getLivePathDirs("u").
             */
            public ArrayList<ResourceConfigBean> getLiveChapterConfigs(String c_Id) {
                JsonElement element = this.liveChapterConfig.getThisConfig();
                ArrayList<ResourceConfigBean> re = new ArrayList<ResourceConfigBean>();
                // JsonNull, arrays and primitives fail this test, so they yield an empty list.
                if (element.isJsonObject()) {
                    JsonObject obj = (JsonObject) element;
                    String url = KlzzGsonUtils.getString(obj, "url");
                    String md5 = KlzzGsonUtils.getString(obj, "md5");
                    String version = KlzzGsonUtils.getString(obj, "version");
                    // All three values must be non-empty (blankj StringUtils treats null and "" as
                    // empty). If any is missing, nothing is added.
                    if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(md5) && !StringUtils.isEmpty(version)) {
                        ResourceConfigBean liveResource = new ResourceConfigBean();
                        liveResource.setResourceType("courseResource");
                        liveResource.setUrl(url);
                        liveResource.setMd5(md5);
                        liveResource.setVersion(version);
                        // The key is the bare course id. The record libs below get suffixes, so
                        // their keys do not clash with this one.
                        liveResource.setResourceKey(c_Id);
                        liveResource.setChapterConfigEnum(ChapterConfigEnum.COURSE_LIVE);
                        // The target dir comes from the url. No download key is set on this entry.
                        liveResource.setTagetDir(DownloadDirManager.getLivePathDirs(url));
                        re.add(liveResource);
                    }
                }
                return re;
            }

            public RecordChapterConfigBean getRecordChapterConfig() {
                return recordChapterConfig;
            }

            /**
             * Returns a new list with zero to four entries: the main record resource first, then
             * the courseSdk, courseShare and courseVersion libs found inside the same JSON object.
             * With c_Id "42" and every part valid, the keys come out as "42", "42_courseSdk",
             * "42_courseShare" and "42_courseVersion". Both recordChapterConfig and its thisConfig
             * must be non-null.
             */
            public ArrayList<ResourceConfigBean> getRecordChapterConfigs(String c_Id) {
                JsonElement element = this.recordChapterConfig.getThisConfig();
                ArrayList<ResourceConfigBean> re = new ArrayList<ResourceConfigBean>();
                if (element.isJsonObject()) {
                    JsonObject obj = (JsonObject) element;
                    String url = KlzzGsonUtils.getString(obj, "url");
                    String md5 = KlzzGsonUtils.getString(obj, "md5");
                    String version = KlzzGsonUtils.getString(obj, "version");
                    // The libs are read only inside this branch. If the main url, md5 or version
                    // is empty, the list stays empty even when valid libs are present.
                    if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(md5) && !StringUtils.isEmpty(version)) {
                        ResourceConfigBean recordResource = new ResourceConfigBean();
                        recordResource.setResourceType("courseResource");
                        recordResource.setUrl(url);
                        recordResource.setMd5(md5);
                        recordResource.setVersion(version);
                        recordResource.setResourceKey(c_Id);
                        recordResource.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD);
                        // The main entry gets its target dir from the url; the lib entries below
                        // set no target dir.
                        recordResource.setTagetDir(DownloadDirManager.getRecordPathDirs(url));
                        re.add(recordResource);
                        // An empty object (size 0) skips this lib. A lib with any of its three
                        // values empty is also skipped, without affecting the others.
                        JsonObject courseSDK = KlzzGsonUtils.getObject(obj, "courseSdk");
                        if (courseSDK.size() > 0) {
                            String surl = KlzzGsonUtils.getString(courseSDK, "url");
                            String smd5 = KlzzGsonUtils.getString(courseSDK, "md5");
                            String sversion = KlzzGsonUtils.getString(courseSDK, "version");
                            if (!StringUtils.isEmpty(surl) && !StringUtils.isEmpty(smd5) && !StringUtils.isEmpty(sversion)) {
                                ResourceConfigBean sdk = new ResourceConfigBean();
                                // Lib entries set both a download key and a resource type to the
                                // same name, and use COURSE_RECORD_LIBS instead of COURSE_RECORD.
                                sdk.setDownloadKey("courseSdk");
                                sdk.setResourceType("courseSdk");
                                sdk.setUrl(surl);
                                sdk.setMd5(smd5);
                                // Java string concatenation turns a null c_Id into
                                // "null_courseSdk", so the key is never null here.
                                sdk.setResourceKey(c_Id + "_courseSdk");
                                sdk.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                                sdk.setVersion(sversion);
                                re.add(sdk);
                            }
                        }
                        // Same pattern for the share lib, keyed with the suffix "_courseShare".
                        JsonObject share = KlzzGsonUtils.getObject(obj, "courseShare");
                        if (share.size() > 0) {
                            String shareurl = KlzzGsonUtils.getString(share, "url");
                            String sharemd5 = KlzzGsonUtils.getString(share, "md5");
                            String shareversion = KlzzGsonUtils.getString(share, "version");
                            if (!StringUtils.isEmpty(shareurl) && !StringUtils.isEmpty(sharemd5) && !StringUtils.isEmpty(shareversion)) {
                                ResourceConfigBean courseShare = new ResourceConfigBean();
                                courseShare.setDownloadKey("courseShare");
                                courseShare.setResourceType("courseShare");
                                courseShare.setUrl(shareurl);
                                courseShare.setMd5(sharemd5);
                                courseShare.setResourceKey(c_Id + "_courseShare");
                                courseShare.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                                courseShare.setVersion(shareversion);
                                re.add(courseShare);
                            }
                        }
                        // Same pattern for the version lib, keyed with the suffix
                        // "_courseVersion".
                        JsonObject version1 = KlzzGsonUtils.getObject(obj, "courseVersion");
                        if (version1.size() > 0) {
                            String vurl = KlzzGsonUtils.getString(version1, "url");
                            String vmd5 = KlzzGsonUtils.getString(version1, "md5");
                            String vversion = KlzzGsonUtils.getString(version1, "version");
                            if (!StringUtils.isEmpty(vurl) && !StringUtils.isEmpty(vmd5) && !StringUtils.isEmpty(vversion)) {
                                ResourceConfigBean versionResource = new ResourceConfigBean();
                                versionResource.setDownloadKey("courseVersion");
                                versionResource.setResourceType("courseVersion");
                                versionResource.setUrl(vurl);
                                versionResource.setMd5(vmd5);
                                versionResource.setResourceKey(c_Id + "_courseVersion");
                                versionResource.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                                versionResource.setVersion(vversion);
                                re.add(versionResource);
                            }
                        }
                    }
                }
                return re;
            }

            public void setLiveChapterConfig(LiveChapterConfigBean liveChapterConfigBean) {
                liveChapterConfig = liveChapterConfigBean;
            }

            public void setRecordChapterConfig(RecordChapterConfigBean recordChapterConfigBean) {
                recordChapterConfig = recordChapterConfigBean;
            }
        }

        /**
         * Plain fields copied one by one into the adapter item. classHour, coverUrl,
         * remedialChapterName and remedialGameUrl are the only ones not copied.
         */
        private int chapterId;
        private String chapterName;
        private int checkStatus;
        private String classDate;
        private int classHour;
        /**
         * Must be set, with both its nested configs, before getCourseAdapterClassBean is called.
         */
        private CourseConfigBean courseConfig;
        /**
         * Passed as c_Id to both list getters, so it becomes the prefix of every resource key.
         */
        private String courseResourceId;
        private int courseType;
        private String coverUrl;
        private String endTime;
        private String gameHost;
        private int isEvaluate;
        private int liveCnListId;
        /**
         * Used twice by the adapter item, both as its id and as its liveId.
         */
        private int liveId;
        private int liveStudentId;
        private int missedLessonStatus;
        private int onlineWorkId;
        private int onlineWorkStatus;
        private int prepareLessons;
        private int recordStatus;
        private String remedialChapterName;
        private String remedialGameUrl;
        private int remedialTeachChapterId;
        private int reviewStatus;
        private String roomId;
        private int score;
        private String startTime;
        private int status;

        public int getChapterId() {
            return chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public String getClassDate() {
            return classDate;
        }

        public int getClassHour() {
            return classHour;
        }

        /**
         * Builds a new CourseAdapterClassBean of kind CourseEnum.CLASS each time it is called.
         * Scalar fields are copied as they are, and the JSON configs are parsed again on every
         * call. The results are not cached, so repeated calls give equal but separate objects.
         */
        public CourseAdapterClassBean getCourseAdapterClassBean() {
            CourseAdapterClassBean re = new CourseAdapterClassBean(CourseEnum.CLASS);
            re.setTitle(getChapterName());
            // The subtitle is the start time; the same value is copied into startTime as well.
            re.setSubtitle(getStartTime());
            // Id and liveId get the same value, so two chapters with equal liveId also get equal
            // ids.
            re.setId(getLiveId());
            re.setLiveId(getLiveId());
            re.setClassDate(getClassDate());
            re.setStartTime(getStartTime());
            re.setEndTime(getEndTime());
            re.setStatus(getStatus());
            re.setCheckStatus(getCheckStatus());
            re.setCourseResourceId(getCourseResourceId());
            re.setGameHost(getGameHost());
            re.setMissedLessonStatus(getMissedLessonStatus());
            re.setScore(getScore());
            re.setChapterId(getChapterId());
            re.setCourseType(getCourseType());
            re.setOnlineWorkId(getOnlineWorkId());
            re.setRemedialTeachChapterId(getRemedialTeachChapterId());
            re.setRoomId(getRoomId());
            re.setPrepareLessons(getPrepareLessons());
            re.setRecordStatus(getRecordStatus());
            re.setReviewStatus(getReviewStatus());
            re.setOnlineWorkStatus(getOnlineWorkStatus());
            re.setLiveStudentId(getLiveStudentId());
            re.setLiveCnListId(getLiveCnListId());
            re.setIsEvaluate(getIsEvaluate());
            // Live resources are stored under true and record resources under false, matching the
            // flag convention in initPublicResourceConfig. Either list can be empty but never
            // null.
            re.setChapterConfigs(true, getCourseConfig().getLiveChapterConfigs(getCourseResourceId()));
            re.setChapterConfigs(false, getCourseConfig().getRecordChapterConfigs(getCourseResourceId()));
            return re;
        }

        public CourseConfigBean getCourseConfig() {
            return courseConfig;
        }

        public String getCourseResourceId() {
            return courseResourceId;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getGameHost() {
            return gameHost;
        }

        public int getIsEvaluate() {
            return isEvaluate;
        }

        public int getLiveCnListId() {
            return liveCnListId;
        }

        public int getLiveId() {
            return liveId;
        }

        public int getLiveStudentId() {
            return liveStudentId;
        }

        public int getMissedLessonStatus() {
            return missedLessonStatus;
        }

        public int getOnlineWorkId() {
            return onlineWorkId;
        }

        public int getOnlineWorkStatus() {
            return onlineWorkStatus;
        }

        public int getPrepareLessons() {
            return prepareLessons;
        }

        public int getRecordStatus() {
            return recordStatus;
        }

        public String getRemedialChapterName() {
            return remedialChapterName;
        }

        public String getRemedialGameUrl() {
            return remedialGameUrl;
        }

        public int getRemedialTeachChapterId() {
            return remedialTeachChapterId;
        }

        public int getReviewStatus() {
            return reviewStatus;
        }

        public String getRoomId() {
            return roomId;
        }

        public int getScore() {
            return score;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setChapterId(int chapterId) {
            this.chapterId = chapterId;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public void setClassDate(String classDate) {
            this.classDate = classDate;
        }

        public void setClassHour(int classHour) {
            this.classHour = classHour;
        }

        /**
         * Stored by reference; later changes to the passed bean show up in the next adapter
         * conversion.
         */
        public void setCourseConfig(CourseConfigBean courseConfigBean) {
            courseConfig = courseConfigBean;
        }

        /**
         * This value is used unchanged as the key of the main live and record resources.
         */
        public void setCourseResourceId(String courseResourceId) {
            this.courseResourceId = courseResourceId;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setGameHost(String gameHost) {
            this.gameHost = gameHost;
        }

        /**
         * Copied to the adapter item through setIsEvaluate; nothing else here reads it.
         */
        public void setIsEvaluate(int evaluate) {
            isEvaluate = evaluate;
        }

        public void setLiveCnListId(int liveCnListId) {
            this.liveCnListId = liveCnListId;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public void setLiveStudentId(int liveStudentId) {
            this.liveStudentId = liveStudentId;
        }

        public void setMissedLessonStatus(int missedLessonStatus) {
            this.missedLessonStatus = missedLessonStatus;
        }

        public void setOnlineWorkId(int onlineWorkId) {
            this.onlineWorkId = onlineWorkId;
        }

        public void setOnlineWorkStatus(int onlineWorkStatus) {
            this.onlineWorkStatus = onlineWorkStatus;
        }

        public void setPrepareLessons(int prepareLessons) {
            this.prepareLessons = prepareLessons;
        }

        public void setRecordStatus(int recordStatus) {
            this.recordStatus = recordStatus;
        }

        public void setRemedialChapterName(String remedialChapterName) {
            this.remedialChapterName = remedialChapterName;
        }

        public void setRemedialGameUrl(String remedialGameUrl) {
            this.remedialGameUrl = remedialGameUrl;
        }

        public void setRemedialTeachChapterId(int remedialTeachChapterId) {
            this.remedialTeachChapterId = remedialTeachChapterId;
        }

        public void setReviewStatus(int reviewStatus) {
            this.reviewStatus = reviewStatus;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * Copied unchanged to the adapter item by getCourseAdapterClassBean; no value range is
         * enforced here.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
