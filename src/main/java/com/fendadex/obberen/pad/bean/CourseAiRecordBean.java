/*
 * Holds a course record with its list of chapters and turns each chapter's course configuration
 * into download descriptors. getCourseAdapterClassBean maps one chapter into a
 * CourseAdapterClassBean of kind CLASS. When the chapter carries a CourseConfigBean, that bean's
 * three builders supply the live, record and other-resource download lists. Each builder reads
 * url, md5 and version from a JSON element or a resource entry, and adds a ResourceConfigBean only
 * when all three are non-empty, so a list may come back empty but no entry built here is half
 * filled. Target directories come from DownloadDirManager for live and record packages, and from
 * the package id and resource id for other resources.
 */
package com.fendadex.obberen.pad.bean;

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
 * Plain data holder for one course record. Numeric fields default to 0 and object fields to null
 * until set, and the getters return the stored references without copying.
 */
public class CourseAiRecordBean {


    private int campEvalId;

    private int campEvalStatus;

    private int campId;

    /**
     * Chapters of this record. The field is null until setChapterList runs, and getChapterList
     * hands back this same list object, so edits made by a caller change this bean.
     */
    private List<ChapterListBean> chapterList;

    private int chapterNum;

    private String coverUrl;

    private int getCert;

    private int hourTotal;

    private int id;

    private int medalType;

    private String name;

    private int pid;

    private int presetNum;

    private int recordCourseId;

    private int status;

    private int useHour;

    public int getCampEvalId() {
        return campEvalId;
    }

    public int getCampEvalStatus() {
        return campEvalStatus;
    }

    public int getCampId() {
        return campId;
    }

    public List<ChapterListBean> getChapterList() {
        return chapterList;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getGetCert() {
        return getCert;
    }

    public int getHourTotal() {
        return hourTotal;
    }

    public int getId() {
        return id;
    }

    public int getMedalType() {
        return medalType;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    public int getPresetNum() {
        return presetNum;
    }

    public int getRecordCourseId() {
        return recordCourseId;
    }

    public int getStatus() {
        return status;
    }

    public int getUseHour() {
        return useHour;
    }

    public void setCampEvalId(int campEvalId) {
        this.campEvalId = campEvalId;
    }

    public void setCampEvalStatus(int campEvalStatus) {
        this.campEvalStatus = campEvalStatus;
    }

    public void setCampId(int campId) {
        this.campId = campId;
    }

    public void setChapterList(List<ChapterListBean> chapterList) {
        this.chapterList = chapterList;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setGetCert(int getCert) {
        this.getCert = getCert;
    }

    public void setHourTotal(int hourTotal) {
        this.hourTotal = hourTotal;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMedalType(int medalType) {
        this.medalType = medalType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPresetNum(int presetNum) {
        this.presetNum = presetNum;
    }

    public void setRecordCourseId(int recordCourseId) {
        this.recordCourseId = recordCourseId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUseHour(int useHour) {
        this.useHour = useHour;
    }

    /**
     * One chapter entry. Besides plain accessors it offers getCourseAdapterClassBean, which copies
     * a subset of these fields into an adapter bean and pulls download lists from courseConfig.
     */
    public static class ChapterListBean {

        //章节id
        private int campChapterId;
        private int chapterId;
        private String chapterName;
        //作业状态
        private int checkStatus;
        private String checkStatusStr;
        /**
         * Optional download configuration. When it is null, getCourseAdapterClassBean skips every
         * download list and the laya flag.
         */
        private CourseConfigBean courseConfig;
        /**
         * getCourseAdapterClassBean reads this field only for the other-resource list; the live
         * and record lists use the id passed into that method instead.
         */
        private String courseResourceId;
        //直播课类型
        private int courseType = 0;
        private String coverUrl;
        private String endTime;
        private String gameHost;
        private String gameUrl;
        private int liveId;
        //直播状态
        private int liveStatus;
        private String liveStatusStr;
        private int lockStatus;
        private int onlineWorkId;
        private int onlineWorkStatus;
        private int previewId;
        private int previewStatus;
        private int relationId;
        private int reserveCount;
        private int reviewChapterId;
        private int sort;
        private int starNum;
        private String startTime;
        //学习状态
        private int studyStatus;
        private String studyTime;
        private int subjectId;
        private String tableName;
        private int type;
        private String unlockTime;

        public int getCampChapterId() {
            return campChapterId;
        }

        public int getChapterId() {
            return chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public String getCheckStatusStr() {
            return checkStatusStr;
        }

        /**
         * 构造CourseAdapterClassBean
         *
         * @param courseResourceId 课程包id
         * @return CourseAdapterClassBean
         */
        public CourseAdapterClassBean getCourseAdapterClassBean(String courseResourceId) {
            // CourseEnum.CLASS fixes the adapter's kind; every other value below is copied from
            // this chapter or from the parameter.
            CourseAdapterClassBean courseAdapterClassBean = new CourseAdapterClassBean(CourseEnum.CLASS);
            courseAdapterClassBean.setTitle(getChapterName());
            // startTime is used twice, as the subtitle and as the start time, so both show the
            // same string.
            courseAdapterClassBean.setSubtitle(getStartTime());
            // liveId serves as both the adapter's id and its liveId, so two chapters with the same
            // liveId also get the same id.
            courseAdapterClassBean.setId(getLiveId());
            courseAdapterClassBean.setLiveId(getLiveId());
            courseAdapterClassBean.setStartTime(getStartTime());
            courseAdapterClassBean.setEndTime(getEndTime());
            courseAdapterClassBean.setCheckStatus(getCheckStatus());
            // The caller's package id is stored here and is also passed to the live and record
            // builders, so those entries are keyed by the same id.
            courseAdapterClassBean.setCourseResourceId(courseResourceId);
            courseAdapterClassBean.setGameHost(getGameHost());
            courseAdapterClassBean.setChapterId(getChapterId());
            courseAdapterClassBean.setCourseType(getCourseType());
            courseAdapterClassBean.setOnlineWorkStatus(getOnlineWorkStatus());
            courseAdapterClassBean.setSubjectId(getSubjectId());
            courseAdapterClassBean.setCampChapterId(getCampChapterId());
            // The chapter's type field becomes the adapter's work type.
            courseAdapterClassBean.setWorkType(getType());
            // Without a course config, the chapter configs, the class-wide resource list and the
            // laya flag are not touched on this adapter.
            if (getCourseConfig() != null) {
                // true fills the live slot and false fills the record slot. Both builders read
                // their config beans without a null check, so liveChapterConfig,
                // recordChapterConfig and each one's thisConfig must all be non-null once
                // courseConfig is present.
                courseAdapterClassBean.setChapterConfigs(true, getCourseConfig().getLiveChapterConfigs(courseResourceId));
                courseAdapterClassBean.setChapterConfigs(false, getCourseConfig().getRecordChapterConfigs(courseResourceId));
                // This setter is called on the class, not on the instance, so the list is
                // class-wide and each call replaces the list from the previous chapter. It is
                // keyed by this chapter's own courseResourceId field, not by the parameter.
                CourseAdapterClassBean.setBuildCourseResourceListConfigs(getCourseConfig().getOtherResourceConfigs(getCourseResourceId()));
                // Reads the private field directly, which the enclosing class is allowed to do,
                // instead of calling the boxed onlyLayaFlag() accessor.
                courseAdapterClassBean.setOnlyLayaFlag(getCourseConfig().onlyLayaFlag);
            }
            return courseAdapterClassBean;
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

        public String getGameUrl() {
            return gameUrl;
        }

        public int getLiveId() {
            return liveId;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public String getLiveStatusStr() {
            return liveStatusStr;
        }

        public int getLockStatus() {
            return lockStatus;
        }

        public int getOnlineWorkId() {
            return onlineWorkId;
        }

        public int getOnlineWorkStatus() {
            return onlineWorkStatus;
        }

        public int getPreviewId() {
            return previewId;
        }

        public int getPreviewStatus() {
            return previewStatus;
        }

        public int getRelationId() {
            return relationId;
        }

        public int getReserveCount() {
            return reserveCount;
        }

        public int getReviewChapterId() {
            return reviewChapterId;
        }

        public int getSort() {
            return sort;
        }

        public int getStarNum() {
            return starNum;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStudyStatus() {
            return studyStatus;
        }

        public String getStudyTime() {
            return studyTime;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public String getTableName() {
            return tableName;
        }

        public int getType() {
            return type;
        }

        public String getUnlockTime() {
            return unlockTime;
        }

        public void setCampChapterId(int campChapterId) {
            this.campChapterId = campChapterId;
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

        public void setCheckStatusStr(String checkStatusStr) {
            this.checkStatusStr = checkStatusStr;
        }

        public void setCourseConfig(CourseConfigBean courseConfig) {
            this.courseConfig = courseConfig;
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

        public void setGameUrl(String gameUrl) {
            this.gameUrl = gameUrl;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public void setLiveStatusStr(String liveStatusStr) {
            this.liveStatusStr = liveStatusStr;
        }

        public void setLockStatus(int lockStatus) {
            this.lockStatus = lockStatus;
        }

        public void setOnlineWorkId(int onlineWorkId) {
            this.onlineWorkId = onlineWorkId;
        }

        public void setOnlineWorkStatus(int onlineWorkStatus) {
            this.onlineWorkStatus = onlineWorkStatus;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

        public void setReserveCount(int reserveCount) {
            this.reserveCount = reserveCount;
        }

        public void setReviewChapterId(int reviewChapterId) {
            this.reviewChapterId = reviewChapterId;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStudyStatus(int studyStatus) {
            this.studyStatus = studyStatus;
        }

        public void setStudyTime(String studyTime) {
            this.studyTime = studyTime;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUnlockTime(String unlockTime) {
            this.unlockTime = unlockTime;
        }

        /**
         * Download configuration of one chapter: a list of extra resources plus a live config and
         * a record config. Each config wraps a raw JSON element that the builders below parse
         * again on every call.
         */
        public static class CourseConfigBean {
            /**
             * courseResourceList : [{"courseType":5,"md5":"14e5749f539e9e22967f62337c661446","resourceId":100005,"version":"1"}]
             * liveChapterConfig : {"latsColumn":"r","latsCloumnMax":"1333","landColumn":"l","landColumnMax":"0","watchDog":"a","md5":"19608214d48c2785e95d7c02cb73fdac","chapterId":287}
             * recordChapterConfig : {"latsColumn":"r","latsCloumnMax":"1333","landColumn":"l","landColumnMax":"0","watchDog":"a","md5":"95f414d301ada51a9766bc22d49d4f6c","chapterId":287,"publicVersion":"all_public_1_2_0"}
             */

            private List<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean> courseResourceList;
            private LiveChapterConfigBean liveChapterConfig;
            private RecordChapterConfigBean recordChapterConfig;
            /**
             * Defaults to false. getCourseAdapterClassBean copies it to the adapter whenever a
             * course config exists.
             */
            private boolean onlyLayaFlag = false;

            public List<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean> courseResourceList() {
                return courseResourceList;
            }

            public LiveChapterConfigBean getLiveChapterConfig() {
                return liveChapterConfig;
            }

            /**
             * 构建ResourceConfigBean list 用于下载
             *
             * @param useClassId 课程包id
             * @return ResourceConfigBean
             */
            public ArrayList<ResourceConfigBean> getLiveChapterConfigs(String useClassId) {
                // liveChapterConfig and its element must be non-null here. An element that is not
                // a JSON object, such as an array or a primitive, yields an empty list.
                final JsonElement thisConfig = liveChapterConfig.getThisConfig();

                // The list is raw and typed only by the return type; this method adds at most one
                // entry to it.
                ArrayList resourceConfigBeans = new ArrayList();
                if (thisConfig.isJsonObject()) {
                    final JsonObject jsonObject = (JsonObject) thisConfig;
                    String url = KlzzGsonUtils.getString(jsonObject, "url");
                    String md5 = KlzzGsonUtils.getString(jsonObject, "md5");
                    String version = KlzzGsonUtils.getString(jsonObject, "version");
                    // url, md5 and version must each be neither null nor empty. If any is missing,
                    // the list comes back empty and nothing is queued for the live package.
                    if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(md5) && !StringUtils.isEmpty(version)) {
                        ResourceConfigBean resourceConfigBean = new ResourceConfigBean();
                        resourceConfigBean.setResourceType("courseResource");
                        resourceConfigBean.setUrl(url);
                        resourceConfigBean.setMd5(md5);
                        resourceConfigBean.setVersion(version);
                        // The package id keys the entry, so the live and record entries built for
                        // the same id share a key and are told apart by their ChapterConfigEnum.
                        resourceConfigBean.setResourceKey(useClassId);
                        resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_LIVE);
                        // The directory is derived from the URL by DownloadDirManager. The record
                        // entry differs here because it also puts publicVersion in front.
                        resourceConfigBean.setTagetDir(DownloadDirManager.getLivePathDirs(url));
                        resourceConfigBeans.add(resourceConfigBean);
                    }

                }
                return resourceConfigBeans;

            }

            /**
             * 构建CourseResourceBean列表,用于下载
             *
             * @param useClassId 课程包id
             * @return ResourceConfigBean
             */
            public ArrayList<ResourceConfigBean> getOtherResourceConfigs(String useClassId) {
                ArrayList resourceConfigBeans = new ArrayList();
                // A null or empty list skips the loop and returns an empty list.
                if (courseResourceList != null && courseResourceList.size() > 0) {
                    for (CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean courseResourceBean : courseResourceList) {
                        // 跳过为null的条目
                        if (courseResourceBean == null) {
                            continue;
                        }
                        String downloadUrl = courseResourceBean.getDownloadUrl();
                        String md5 = courseResourceBean.getMd5();
                        String version = courseResourceBean.getVersion();
                        // Entries missing any of downloadUrl, md5 or version are dropped without
                        // notice. The rest are kept in list order.
                        if (!StringUtils.isEmpty(downloadUrl) && !StringUtils.isEmpty(md5) && !StringUtils.isEmpty(version)) {
                            ResourceConfigBean otherResourceConfigBean = new ResourceConfigBean();
                            otherResourceConfigBean.setResourceType("courseOtherResource");
                            otherResourceConfigBean.setUrl(downloadUrl);
                            otherResourceConfigBean.setMd5(md5);
                            // Each entry is keyed by its own resourceId rather than by the package
                            // id, so two entries with the same resourceId share one key.
                            otherResourceConfigBean.setResourceKey(String.valueOf(courseResourceBean.getResourceId()));
                            otherResourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_NOLAYA);
                            otherResourceConfigBean.setVersion(version);
                            // Example: with useClassId "12", resourceId 5 and a "/" separator, the
                            // target is "/12/5".
                            otherResourceConfigBean.setTagetDir(File.separator + useClassId + File.separator + courseResourceBean.getResourceId());
                            // The check is case-sensitive. "pack.zip" sets the zip flag, while
                            // "pack.ZIP", or a URL with a query string after ".zip", does not.
                            if (downloadUrl.endsWith(".zip")) {
                                otherResourceConfigBean.isUseZip(true);
                            } else {
                                otherResourceConfigBean.isUseZip(false);
                            }
                            resourceConfigBeans.add(otherResourceConfigBean);
                        }
                    }
                }
                return resourceConfigBeans;
            }


            public RecordChapterConfigBean getRecordChapterConfig() {
                return recordChapterConfig;
            }

            /**
             * 构建ResourceConfigBean list 用于下载
             *
             * @param useClassId 课程包id
             * @return ResourceConfigBean
             */
            public ArrayList<ResourceConfigBean> getRecordChapterConfigs(String useClassId) {
                // recordChapterConfig and its element must be non-null. When the element is not a
                // JSON object, nothing is built and the list is empty.
                final JsonElement thisConfig = recordChapterConfig.getThisConfig();
                ArrayList resourceConfigBeans = new ArrayList();
                if (thisConfig.isJsonObject()) {
                    final JsonObject jsonObject = (JsonObject) thisConfig;
                    String url = KlzzGsonUtils.getString(jsonObject, "url");
                    String md5 = KlzzGsonUtils.getString(jsonObject, "md5");
                    String version = KlzzGsonUtils.getString(jsonObject, "version");
                    // publicVersion is read but is not required by the check below. It is placed
                    // in front of every target directory this call builds.
                    String publicVersion = KlzzGsonUtils.getString(jsonObject, "publicVersion");
                    // The main record entry gates everything else. courseSdk, courseShare and
                    // courseVersion are only read after it has been added, so the list holds the
                    // main entry first, then up to three library entries in that fixed order, for
                    // at most four entries.
                    if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(md5) && !StringUtils.isEmpty(version)) {
                        ResourceConfigBean resourceConfigBean = new ResourceConfigBean();
                        resourceConfigBean.setResourceType("courseResource");
                        resourceConfigBean.setUrl(url);
                        resourceConfigBean.setMd5(md5);
                        resourceConfigBean.setResourceKey(useClassId);
                        resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD);
                        // Example: publicVersion "p" with a "/" separator gives "/p" followed by
                        // whatever DownloadDirManager derives from the URL.
                        resourceConfigBean.setTagetDir(File.separator + publicVersion + DownloadDirManager.getRecordPathDirs(url));
                        resourceConfigBean.setVersion(version);
                        resourceConfigBeans.add(resourceConfigBean);

                        // A sub-object with no members counts as absent and adds nothing.
                        JsonObject jsonObjectCourseSdk = KlzzGsonUtils.getObject(jsonObject, "courseSdk");
                        if (jsonObjectCourseSdk.size() > 0) {
                            String urlCourseSdk = KlzzGsonUtils.getString(jsonObjectCourseSdk, "url");
                            String md5CourseSdk = KlzzGsonUtils.getString(jsonObjectCourseSdk, "md5");
                            String versionCourseSdk = KlzzGsonUtils.getString(jsonObjectCourseSdk, "version");
                            if (!StringUtils.isEmpty(urlCourseSdk) && !StringUtils.isEmpty(md5CourseSdk) && !StringUtils.isEmpty(versionCourseSdk)) {

                                ResourceConfigBean resourceConfigBeanCourseSdk = new ResourceConfigBean();
                                // Unlike the main entry, each library entry also sets a download
                                // key naming its kind.
                                resourceConfigBeanCourseSdk.setDownloadKey("courseSdk");
                                resourceConfigBeanCourseSdk.setResourceType("courseSdk");
                                resourceConfigBeanCourseSdk.setUrl(urlCourseSdk);
                                resourceConfigBeanCourseSdk.setMd5(md5CourseSdk);
                                // The "_courseSdk" suffix keeps this key apart from the main
                                // entry's plain package id, for example "12" versus
                                // "12_courseSdk".
                                resourceConfigBeanCourseSdk.setResourceKey(useClassId + "_courseSdk");
                                resourceConfigBeanCourseSdk.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                                // Library entries go straight into the publicVersion directory
                                // with no part derived from the URL, so all three share one
                                // folder.
                                resourceConfigBeanCourseSdk.setTagetDir(File.separator + publicVersion);
                                resourceConfigBeanCourseSdk.setVersion(versionCourseSdk);
                                resourceConfigBeans.add(resourceConfigBeanCourseSdk);
                            }
                        }

                        // Same rules as courseSdk: the entry is skipped when the sub-object is
                        // empty or when its url, md5 or version is missing.
                        JsonObject jsonObjectCourseShare = KlzzGsonUtils.getObject(jsonObject, "courseShare");
                        if (jsonObjectCourseShare.size() > 0) {
                            String urlCourseShare = KlzzGsonUtils.getString(jsonObjectCourseShare, "url");
                            String md5CourseShare = KlzzGsonUtils.getString(jsonObjectCourseShare, "md5");
                            String versionCourseShare = KlzzGsonUtils.getString(jsonObjectCourseShare, "version");
                            if (!StringUtils.isEmpty(urlCourseShare) && !StringUtils.isEmpty(md5CourseShare) && !StringUtils.isEmpty(versionCourseShare)) {

                                ResourceConfigBean resourceConfigBeanCourseShare = new ResourceConfigBean();
                                resourceConfigBeanCourseShare.setDownloadKey("courseShare");
                                resourceConfigBeanCourseShare.setResourceType("courseShare");
                                resourceConfigBeanCourseShare.setUrl(urlCourseShare);
                                resourceConfigBeanCourseShare.setMd5(md5CourseShare);
                                // The "_courseShare" suffix separates this key from the sdk and
                                // version entries of the same package.
                                resourceConfigBeanCourseShare.setResourceKey(useClassId + "_courseShare");
                                resourceConfigBeanCourseShare.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                                resourceConfigBeanCourseShare.setTagetDir(File.separator + publicVersion);
                                resourceConfigBeanCourseShare.setVersion(versionCourseShare);
                                resourceConfigBeans.add(resourceConfigBeanCourseShare);
                            }
                        }

                        // Last of the three optional libraries, built with the same checks and the
                        // same directory.
                        JsonObject jsonObjectCourseVersion = KlzzGsonUtils.getObject(jsonObject, "courseVersion");
                        if (jsonObjectCourseVersion.size() > 0) {
                            String urlCourseVersion = KlzzGsonUtils.getString(jsonObjectCourseVersion, "url");
                            String md5CourseVersion = KlzzGsonUtils.getString(jsonObjectCourseVersion, "md5");
                            String versionCourseVersion = KlzzGsonUtils.getString(jsonObjectCourseVersion, "version");
                            if (!StringUtils.isEmpty(urlCourseVersion) && !StringUtils.isEmpty(md5CourseVersion) && !StringUtils.isEmpty(versionCourseVersion)) {

                                ResourceConfigBean resourceConfigBeanCourseVersion = new ResourceConfigBean();
                                resourceConfigBeanCourseVersion.setDownloadKey("courseVersion");
                                resourceConfigBeanCourseVersion.setResourceType("courseVersion");
                                resourceConfigBeanCourseVersion.setUrl(urlCourseVersion);
                                resourceConfigBeanCourseVersion.setMd5(md5CourseVersion);
                                resourceConfigBeanCourseVersion.setResourceKey(useClassId + "_courseVersion");
                                resourceConfigBeanCourseVersion.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                                resourceConfigBeanCourseVersion.setTagetDir(File.separator + publicVersion);
                                resourceConfigBeanCourseVersion.setVersion(versionCourseVersion);
                                resourceConfigBeans.add(resourceConfigBeanCourseVersion);
                            }
                        }
                    }
                }

                return resourceConfigBeans;

            }

            /**
             * Returns the flag boxed. getCourseAdapterClassBean reads the field directly instead
             * of calling this.
             */
            public Boolean onlyLayaFlag() {
                return onlyLayaFlag;
            }

            public void setCourseResourceList(List<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean> courseResourceList) {
                this.courseResourceList = courseResourceList;
            }

            public void setLiveChapterConfig(LiveChapterConfigBean liveChapterConfig) {
                this.liveChapterConfig = liveChapterConfig;
            }

            /**
             * The Boolean is unboxed into the primitive field, so passing null throws
             * NullPointerException.
             */
            public void setOnlyLayaFlag(Boolean onlyLayaFlag) {
                this.onlyLayaFlag = onlyLayaFlag;
            }

            public void setRecordChapterConfig(RecordChapterConfigBean recordChapterConfig) {
                this.recordChapterConfig = recordChapterConfig;
            }

            /**
             * Keeps the record config as an untyped JSON element. getRecordChapterConfigs and
             * getPublicVersion read keys such as url, md5, publicVersion and the nested library
             * objects from it.
             */
            public static class RecordChapterConfigBean {
                /**
                 * latsColumn : r
                 * latsCloumnMax : 1333
                 * landColumn : l
                 * landColumnMax : 0
                 * watchDog : a
                 * md5 : 95f414d301ada51a9766bc22d49d4f6c
                 * chapterId : 287
                 * publicVersion : all_public_1_2_0
                 */
                private JsonElement thisConfig;

                /**
                 * Returns the publicVersion key when the element is a JSON object and an empty
                 * string otherwise. thisConfig must be non-null, because isJsonObject is called on
                 * it.
                 */
                public String getPublicVersion() {
                    if (thisConfig.isJsonObject()) {
                        final JsonObject jsonObject = (JsonObject) thisConfig;
                        return KlzzGsonUtils.getString(jsonObject, "publicVersion");
                    }
                    return "";
                }


                public JsonElement getThisConfig() {
                    return thisConfig;
                }

                public void setThisConfig(JsonElement thisConfig) {
                    this.thisConfig = thisConfig;
                }
            }

            /**
             * Live counterpart of RecordChapterConfigBean. It offers only a getter for its
             * element, from which getLiveChapterConfigs reads url, md5 and version.
             */
            public static class LiveChapterConfigBean {


                /**
                 * latsColumn : r
                 * latsCloumnMax : 1333
                 * landColumn : l
                 * landColumnMax : 0
                 * watchDog : a
                 * md5 : 19608214d48c2785e95d7c02cb73fdac
                 * chapterId : 287
                 */


                private JsonElement thisConfig;

                public JsonElement getThisConfig() {
                    return thisConfig;
                }

            }
        }
    }
}
