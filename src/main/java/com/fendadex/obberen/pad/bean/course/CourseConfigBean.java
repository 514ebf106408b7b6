/*
 * Describes what to download for one chapter in two modes, live and recorded, each as a
 * ThisChapterConfigWrapper, and parcels both. Each wrapper carries its own file (thisConfig), a
 * shared group of SDK, share and version files (publicConfig) and a wrapper version, and turns
 * them into ResourceConfigBean lists for the download layer. The live path yields at most one
 * entry; the record path yields at most four, the chapter file first and then the SDK, share and
 * version files in that order. An entry is made only for a bean whose url, md5 and version are all
 * non-empty.
 */
package com.fendadex.obberen.pad.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.download.ChapterConfigEnum;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.obberen.pad.manager.download.DownloadDirManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 章节课程顶级配置实体类,包含了章节录播,直播基本信息
 */
public class CourseConfigBean implements Parcelable {
    private ThisChapterConfigWrapper liveChapterConfig;
    private ThisChapterConfigWrapper recordChapterConfig;

    protected CourseConfigBean(Parcel in) {
        // Live is read before record, matching writeToParcel; either may come back null.
        liveChapterConfig = in.readParcelable(ThisChapterConfigWrapper.class.getClassLoader());
        recordChapterConfig = in.readParcelable(ThisChapterConfigWrapper.class.getClassLoader());
    }

    public CourseConfigBean() {
    }

    public static final Creator<CourseConfigBean> CREATOR = new Creator<CourseConfigBean>() {
        @Override
        public CourseConfigBean createFromParcel(Parcel in) {
            return new CourseConfigBean(in);
        }

        @Override
        public CourseConfigBean[] newArray(int size) {
            return new CourseConfigBean[size];
        }
    };

    public ThisChapterConfigWrapper getLiveChapterConfig() {
        return liveChapterConfig;
    }

    public ThisChapterConfigWrapper getRecordChapterConfig() {
        return recordChapterConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(liveChapterConfig, flags);
        dest.writeParcelable(recordChapterConfig, flags);
    }

    public void readFromParcel(Parcel in) {
        this.liveChapterConfig = in.readParcelable(ThisChapterConfigWrapper.class.getClassLoader());
        this.recordChapterConfig = in.readParcelable(ThisChapterConfigWrapper.class.getClassLoader());

    }

    public void setLiveChapterConfig(ThisChapterConfigWrapper liveChapterConfig) {
        this.liveChapterConfig = liveChapterConfig;
    }

    public void setRecordChapterConfig(ThisChapterConfigWrapper recordChapterConfig) {
        this.recordChapterConfig = recordChapterConfig;
    }

    /**
     * The wrapper's own version is used only as the first folder of record target directories; the
     * version field of each entry still comes from its bean.
     */
    public static class ThisChapterConfigWrapper implements Parcelable {
        private String version;
        //个别文件
        private BaseResourceBean thisConfig;
        //某一系列文件
        private ChapterConfigBean publicConfig;

        protected ThisChapterConfigWrapper(Parcel in) {
            version = in.readString();
            thisConfig = in.readParcelable(BaseResourceBean.class.getClassLoader());
            publicConfig = in.readParcelable(ChapterConfigBean.class.getClassLoader());
        }

        public ThisChapterConfigWrapper() {
        }

        public static final Creator<ThisChapterConfigWrapper> CREATOR = new Creator<ThisChapterConfigWrapper>() {
            @Override
            public ThisChapterConfigWrapper createFromParcel(Parcel in) {
                return new ThisChapterConfigWrapper(in);
            }

            @Override
            public ThisChapterConfigWrapper[] newArray(int size) {
                return new ThisChapterConfigWrapper[size];
            }
        };

        /**
         * Adds one entry for a shared file when checkBaseRecourse accepts it; downloadType sets
         * downloadKey, resourceType and the key suffix. Example: chapterNumber "12" with
         * "courseSdk" gives resource key "12_courseSdk", and wrapper version "3" gives target dir
         * File.separator + "3", so all shared files of one wrapper version go to one folder while
         * keeping distinct keys per chapter.
         */
        private void checkSdk(String chapterNumber, List<ResourceConfigBean> recourseConfigs, BaseResourceBean item, String downloadType) {
            if (checkBaseRecourse(item)) {
                ResourceConfigBean resBean = new ResourceConfigBean();
                resBean.setDownloadKey(downloadType);
                resBean.setResourceType(downloadType);
                resBean.setUrl(item.getUrl());
                resBean.setMd5(item.getMd5());
                resBean.setResourceKey(chapterNumber + "_" + downloadType);
                resBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD_LIBS);
                resBean.setTagetDir(File.separator + getVersion());
                resBean.setVersion(item.getVersion());
                recourseConfigs.add(resBean);
            }
        }

        /**
         * True only when the bean exists and url, md5 and version are all non-empty;
         * StringUtils.isEmpty treats null and "" alike.
         */
        public boolean checkBaseRecourse(BaseResourceBean recourse) {
            return recourse != null && !StringUtils.isEmpty(recourse.getUrl()) && !StringUtils.isEmpty(recourse.md5) && !StringUtils.isEmpty(recourse.version);
        }

        /**
         * Builds at most one entry for the live file; publicConfig is not consulted and no
         * download key is set. The resource key is the bare chapter number, and the target dir
         * comes entirely from DownloadDirManager.getLivePathDirs for the url.
         */
        public List<ResourceConfigBean> createLiveRecourseConfigs(String chapterNumber) {
            List<ResourceConfigBean> recourseConfigs = new ArrayList<>();
            // Same test as checkBaseRecourse, written out on the fields.
            if (thisConfig != null && !StringUtils.isEmpty(thisConfig.url) && !StringUtils.isEmpty(thisConfig.md5) && !StringUtils.isEmpty(thisConfig.version)) {
                ResourceConfigBean resBean = new ResourceConfigBean();
                resBean.setResourceType("courseResource");
                resBean.setUrl(thisConfig.url);
                resBean.setMd5(thisConfig.md5);
                resBean.setVersion(thisConfig.version);
                resBean.setResourceKey(chapterNumber);
                resBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_LIVE);
                resBean.setTagetDir(DownloadDirManager.getLivePathDirs(thisConfig.url));
                recourseConfigs.add(resBean);
            }
            return recourseConfigs;
        }

        /**
         * Builds the record list: the chapter file under the wrapper version folder, then the
         * shared files through checkSdk.
         */
        public List<ResourceConfigBean> createRecordRecourseConfigs(String chapterNumber) {
            List<ResourceConfigBean> recourseConfigs = new ArrayList<>();
            if (thisConfig != null && !StringUtils.isEmpty(thisConfig.url) && !StringUtils.isEmpty(thisConfig.md5) && !StringUtils.isEmpty(thisConfig.version)) {
                ResourceConfigBean resBean = new ResourceConfigBean();
                resBean.setResourceType("courseResource");
                resBean.setUrl(thisConfig.url);
                resBean.setMd5(thisConfig.md5);
                resBean.setResourceKey(chapterNumber);
                resBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_RECORD);
                // Target dir is the wrapper version folder followed by the url-derived path;
                // version "3" gives File.separator + "3" + getRecordPathDirs(url).
                resBean.setTagetDir(File.separator + getVersion() + DownloadDirManager.getRecordPathDirs(thisConfig.url));
                resBean.setVersion(thisConfig.version);
                recourseConfigs.add(resBean);
            }

            // Shared files only need thisConfig to be non-null, not valid: a thisConfig with an
            // empty url still lets the SDK, share and version entries through, while a null
            // thisConfig drops them all.
            if (thisConfig != null && publicConfig != null) {
                checkSdk(chapterNumber, recourseConfigs, publicConfig.getCourseSdk(), "courseSdk");
                checkSdk(chapterNumber, recourseConfigs, publicConfig.getCourseShare(), "courseShare");
                checkSdk(chapterNumber, recourseConfigs, publicConfig.getCourseVersion(), "courseVersion");
            }
            return recourseConfigs;
        }

        public ChapterConfigBean getPublicConfig() {
            return publicConfig;
        }

        public BaseResourceBean getThisConfig() {
            return thisConfig;
        }

        public String getVersion() {
            return version;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order version, thisConfig, publicConfig must match the parcel constructor and
            // readFromParcel.
            dest.writeString(version);
            dest.writeParcelable(thisConfig, flags);
            dest.writeParcelable(publicConfig, flags);
        }

        public void readFromParcel(Parcel in) {
            this.version = in.readString();
            this.thisConfig = in.readParcelable(BaseResourceBean.class.getClassLoader());
            this.publicConfig = in.readParcelable(ChapterConfigBean.class.getClassLoader());
        }

        public void setPublicConfig(ChapterConfigBean publicConfig) {
            this.publicConfig = publicConfig;
        }

        public void setThisConfig(BaseResourceBean thisConfig) {
            this.thisConfig = thisConfig;
        }

        public void setVersion(String version) {
            this.version = version;
        }

    }

}
