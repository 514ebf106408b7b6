/*
 * Turns an evaluation's course configuration, held as raw Gson JSON, into the download entries the
 * app needs. getResources restores courseConfig from its saved string and then builds a
 * CourseAdapterClassBean, which collects the course-specific entry. As a side effect, that build
 * clears the static MemoryFieldHolder and refills it with the public SDK, share and version
 * entries and an optional increment entry. getResources then merges both sets and clears the
 * holder again. The holder's contents therefore belong to one course only, from
 * createCourseAdapterBean until the next clean.
 */
package com.fendadex.obberen.pad.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.fendadex.common.download.ChapterConfigEnum;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.obberen.pad.enums.CourseEnum;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.download.DownloadDirManager;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

import java.util.ArrayList;

public class EvaluationDetailBean {

    /**
     * Raw JSON block; every lookup in this class starts from its liveChapterConfig child.
     */
    private JsonObject courseConfig;
    /**
     * String copy of courseConfig, written by reBuildCourseConfig(true) and used by
     * reBuildCourseConfig(false) to recreate courseConfig when it is null.
     */
    private String configString;

    private String params;
    private IncrementSdk incrementSdk;
    /**
     * Gson accepts this key in lower or upper case, as it also does for id below.
     */
    @SerializedName(value = "code", alternate = "CODE")
    private String courseResourceId;
    @SerializedName(value = "id", alternate = "ID")
    private int id;
    private String versionCode;


    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Clears the holder first so entries from an earlier course do not remain, then makes up to
     * four add calls: one for the increment and three for the public entries.
     */
    private void initPublicResourceConfig() {
        MemoryFieldHolder.cleanCourseResourseConfig();

        // A non-empty liveChapterConfig.versionCode overwrites the field; a missing or empty one
        // leaves the previous value.
        JsonObject liveChapterConfig = KlzzGsonUtils.getObject(getCourseConfig(), "liveChapterConfig");
        if (liveChapterConfig != null && liveChapterConfig.has("versionCode")) {
            String versionCode = liveChapterConfig.get("versionCode").getAsString();
            if (!TextUtils.isEmpty(versionCode)) {
                setVersionCode(versionCode);
            }
        }

        /*保存增量*/
        JsonObject incrementSdk = KlzzGsonUtils.getObject(
                KlzzGsonUtils.getObject(getCourseConfig(), "liveChapterConfig"),
                "incrementSdk");

        // Both keys are required. value goes in the slot that the public entries below use for the
        // url, relativeVersionCode goes in the version slot, and the md5 slot gets an empty
        // string. This reads the JSON, not the incrementSdk field of this bean.
        if (incrementSdk != null
                && incrementSdk.has("relativeVersionCode")
                && incrementSdk.has("value")
        ) {
            String relativeVersionCode = incrementSdk.get("relativeVersionCode").getAsString();
            MemoryFieldHolder.addCourseResourseConfig(true, "courseSdkIncrement", incrementSdk.get("value").getAsString(), "", relativeVersionCode);
        }

        JsonObject publicConfig = KlzzGsonUtils.getObject(
                KlzzGsonUtils.getObject(getCourseConfig(), "liveChapterConfig"),
                "publicConfig");

        // Gson returns null when the JSON element passed in is null, which is the case the null
        // check below covers.
        CourseMainBean.PublicConfigBean.LiveChapterConfigBean liveChapterConfigBean = GsonUtils.getGson().fromJson(
                publicConfig,
                CourseMainBean.PublicConfigBean.LiveChapterConfigBean.class
        );
        if (liveChapterConfigBean != null) {
            MemoryFieldHolder.addCourseResourseConfig(true, "courseSdk", liveChapterConfigBean.getCourseSdk().getUrl(), liveChapterConfigBean.getCourseSdk().getMd5(), liveChapterConfigBean.getCourseSdk().getVersion());
            MemoryFieldHolder.addCourseResourseConfig(true, "courseShare", liveChapterConfigBean.getCourseShare().getUrl(), liveChapterConfigBean.getCourseShare().getMd5(), liveChapterConfigBean.getCourseShare().getVersion());
            MemoryFieldHolder.addCourseResourseConfig(true, "courseVersion", liveChapterConfigBean.getCourseVersion().getUrl(), liveChapterConfigBean.getCourseVersion().getMd5(), liveChapterConfigBean.getCourseVersion().getVersion());

        }

    }

    /**
     * Beyond the returned bean, this has a side effect: initPublicResourceConfig empties and
     * refills the shared MemoryFieldHolder. Callers that need those public entries must read the
     * holder after this call and before any other course calls it.
     */
    public CourseAdapterClassBean createCourseAdapterBean() {
        /**
         * 将EvaluationDetailBean转换成CourseAdapterClassBean
         */
        CourseAdapterClassBean courseAdapterClassBean = new CourseAdapterClassBean(CourseEnum.EVALUATION);
        courseAdapterClassBean.setChapterConfigs(true, getLiveChapterConfigs());
        courseAdapterClassBean.setId(getId());
        courseAdapterClassBean.setCourseResourceId(getCourseResourceId());
        courseAdapterClassBean.setFlag(this);
        //初始化缓存资源信息
        initPublicResourceConfig();

        return courseAdapterClassBean;
    }

    public JsonObject getCourseConfig() {
        return courseConfig;
    }

    public String getCourseResourceId() {
        return courseResourceId;
    }

    public int getId() {
        return id;
    }

    public IncrementSdk getIncrementSdk() {
        return incrementSdk;
    }

    public ArrayList<ResourceConfigBean> getLiveChapterConfigs() {
        JsonObject courseConfig = getCourseConfig();
        ArrayList<ResourceConfigBean> resourceConfigBeans = new ArrayList<>();
        // Returns an empty list, never null, when there is no config or no resource id, because
        // the resource key below is built from that id.
        if (courseConfig == null || StringUtils.isEmpty(courseResourceId)) {
            return resourceConfigBeans;
        }

        // Saves the current courseConfig into configString before reading it.
        reBuildCourseConfig(true);

        JsonObject thisConfig = KlzzGsonUtils.getObject(KlzzGsonUtils.getObject(courseConfig,
                "liveChapterConfig"), "thisConfig");

        if (thisConfig != null) {
            String courseThisUrl = KlzzGsonUtils.getString(thisConfig, "url");
            String courseThisMd5 = KlzzGsonUtils.getString(thisConfig, "md5");
            String courseThisVersion = KlzzGsonUtils.getString(thisConfig, "version");
            // All three values must be non-empty, otherwise nothing is added, so the result holds
            // at most one entry.
            if (!StringUtils.isEmpty(courseThisUrl) && !StringUtils.isEmpty(courseThisMd5) && !StringUtils.isEmpty(courseThisVersion)) {
                ResourceConfigBean resourceConfigBean = new ResourceConfigBean();
                resourceConfigBean.setResourceType("courseResource");
                resourceConfigBean.setUrl(courseThisUrl);
                resourceConfigBean.setMd5(courseThisMd5);
                resourceConfigBean.setVersion(courseThisVersion);
                // For a courseResourceId of "A12" the key becomes "A12_cp".
                resourceConfigBean.setResourceKey(courseResourceId + "_cp");
                resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.COURSE_LIVE);
                resourceConfigBean.setTagetDir(DownloadDirManager.getLivePathDirs(courseThisUrl));
                resourceConfigBeans.add(resourceConfigBean);
            }
        }

        return resourceConfigBeans;
    }

    public String getParams() {
        return params;
    }

    /**
     * 获取课程下全部的资源文件
     */
    public ArrayList<ResourceConfigBean> getResources() {
        //初始化数据
        reBuildCourseConfig(false);
        //将CourseConfig转换成CourseBuildConfig
        CourseAdapterClassBean courseAdapterClassBean = createCourseAdapterBean();
        // The public entries from the holder come first in the result, followed by the
        // course-specific entry from the adapter.
        ArrayList<ResourceConfigBean> list = new ArrayList<>();
        list.addAll(MemoryFieldHolder.getLiveChapterConfigs());
        list.addAll(courseAdapterClassBean.getBuildLiveChapterConfigs());
        // Emptied after copying so the shared holder does not carry these entries into the next
        // course.
        MemoryFieldHolder.cleanCourseResourseConfig();
        return list;
    }

    public void reBuildCourseConfig(boolean isReversed) {
        if (isReversed) {
            configString = GsonUtils.toJson(courseConfig);
        } else {
            // Restores only when courseConfig is null and configString holds real JSON. Gson
            // writes "null" for a null object, so a snapshot taken while courseConfig was null is
            // ignored. An existing courseConfig is never replaced.
            if (!StringUtils.isEmpty(configString) && getCourseConfig() == null && !"null".equals(configString)) {
                courseConfig = new Gson().fromJson(configString, JsonObject.class);
            }
        }
    }

    public void setCourseResourceId(String courseResourceId) {
        this.courseResourceId = courseResourceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIncrementSdk(IncrementSdk incrementSdk) {
        this.incrementSdk = incrementSdk;
    }

    public void setParams(String params) {
        this.params = params;
    }

}
