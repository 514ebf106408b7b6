/*
 * Turns a shared configuration, one ChapterConfigBean for live and one for record, into flat
 * ResourceConfigBean lists. getPublicLiveResourceConfig and getPublicRecordResourceConfig each
 * pass the SDK, share and version beans, in that order, through addResourceConfig and return a new
 * list of at most three entries, empty when the config or that mode is null. Unlike the
 * chapter-level builders, these entries get no target dir and use the bare download type as
 * resource key.
 */
package com.fendadex.obberen.pad.bean.course;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.download.ChapterConfigEnum;
import com.fendadex.common.download.ResourceConfigBean;

import java.util.ArrayList;
import java.util.List;

public class PublicConfigWrapper {

    private PublicConfigBean publicConfig;

    /**
     * Skips only a null bean; url, md5 and version are copied without the non-empty checks used in
     * CourseConfigBean. An empty downloadType leaves downloadKey and resourceType unset, but the
     * resource key is still set to it.
     */
    private void addResourceConfig(BaseResourceBean courseSdk, ChapterConfigEnum chapterConfigEnum, String downloadType, List<ResourceConfigBean> publicResourceConfig) {
        if (courseSdk != null) {
            ResourceConfigBean bean = new ResourceConfigBean();
            if (!StringUtils.isEmpty(downloadType)) {
                bean.setDownloadKey(downloadType);
                bean.setResourceType(downloadType);
            }
            bean.setResourceKey(downloadType);

            bean.setUrl(courseSdk.getUrl());
            bean.setMd5(courseSdk.getMd5());
            bean.setVersion(courseSdk.getVersion());
            bean.setChapterConfigEnum(chapterConfigEnum);
            publicResourceConfig.add(bean);
        }
    }

    public PublicConfigBean getPublicConfig() {
        return publicConfig;
    }

    public List<ResourceConfigBean> getPublicLiveResourceConfig() {
        ArrayList<ResourceConfigBean> publicResourceConfig = new ArrayList<>();
        // The outer class reads the nested bean's private fields directly, which Java allows
        // between a class and its nested classes.
        if (publicConfig != null && publicConfig.liveChapterConfig != null) {
            addResourceConfig(publicConfig.liveChapterConfig.getCourseSdk(), ChapterConfigEnum.PUBLIC_LIVE, "courseSdk", publicResourceConfig);
            addResourceConfig(publicConfig.liveChapterConfig.getCourseShare(), ChapterConfigEnum.PUBLIC_LIVE, "courseShare", publicResourceConfig);
            addResourceConfig(publicConfig.liveChapterConfig.getCourseVersion(), ChapterConfigEnum.PUBLIC_LIVE, "courseVersion", publicResourceConfig);
        }
        return publicResourceConfig;
    }

    public List<ResourceConfigBean> getPublicRecordResourceConfig() {
        ArrayList<ResourceConfigBean> publicResourceConfig = new ArrayList<>();
        if (publicConfig != null && publicConfig.recordChapterConfig != null) {
            // Same three entries as the live list, tagged PUBLIC_RECORD instead of PUBLIC_LIVE, so
            // the two lists share resource keys such as "courseSdk".
            addResourceConfig(publicConfig.recordChapterConfig.getCourseSdk(), ChapterConfigEnum.PUBLIC_RECORD, "courseSdk", publicResourceConfig);
            addResourceConfig(publicConfig.recordChapterConfig.getCourseShare(), ChapterConfigEnum.PUBLIC_RECORD, "courseShare", publicResourceConfig);
            addResourceConfig(publicConfig.recordChapterConfig.getCourseVersion(), ChapterConfigEnum.PUBLIC_RECORD, "courseVersion", publicResourceConfig);
        }
        return publicResourceConfig;
    }

    public void setPublicConfig(PublicConfigBean publicConfig) {
        this.publicConfig = publicConfig;
    }

    /**
     * Plain holder with no parsing or validation; any field may be null.
     */
    public static class PublicConfigBean {

        private ChapterConfigBean liveChapterConfig;
        private ChapterConfigBean recordChapterConfig;
        /**
         * The two version strings are only stored and returned here; neither list builder reads
         * them.
         */
        private String liveVersion;
        private String recordVersion;

        public ChapterConfigBean getLiveChapterConfig() {
            return liveChapterConfig;
        }

        public String getLiveVersion() {
            return liveVersion;
        }

        public ChapterConfigBean getRecordChapterConfig() {
            return recordChapterConfig;
        }

        public String getRecordVersion() {
            return recordVersion;
        }

        public void setLiveChapterConfig(ChapterConfigBean liveChapterConfig) {
            this.liveChapterConfig = liveChapterConfig;
        }

        public void setLiveVersion(String liveVersion) {
            this.liveVersion = liveVersion;
        }

        public void setRecordChapterConfig(ChapterConfigBean recordChapterConfig) {
            this.recordChapterConfig = recordChapterConfig;
        }

        public void setRecordVersion(String recordVersion) {
            this.recordVersion = recordVersion;
        }
    }
}
