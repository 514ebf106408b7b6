/*
 * Holds process-wide static values shared between screens: the app config, course index lists,
 * evaluation data, H5 local data and the course resources to download. The app config is read
 * lazily from AppConfigBeanDoKV and written back there on each non-null set, so it outlasts a
 * restart; the other values live only in memory. addCourseResourseConfig sorts resources into a
 * live or a recorded list by its isLive flag; both lists are read back and cleared together.
 * Several switches read fields of the config's module_config, each with its own default when the
 * config is missing.
 */
package com.fendadex.obberen.pad.manager;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.common.download.ChapterConfigEnum;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.AppConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.CourseAdapterBean;
import com.fendadex.obberen.pad.bean.H5VersionBean;
import com.fendadex.obberen.pad.bean.LangInfoDataBean;
import com.fendadex.obberen.pad.enums.CepingEnum;
import com.fendadex.obberen.pad.enums.LauncherEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 临时参数仓库
 */
public class MemoryFieldHolder {

    public static H5VersionBean h5VersionBean;
    private static volatile String jumpIntoPage;
    private static volatile AppConfigBean appConfigBean;
    private static volatile boolean isH5;
    private static volatile LangInfoDataBean langInfoDataBean;
    /**
     * Callers read and write this directly; volatile covers only the reference, not changes to the
     * list's contents.
     */
    public static volatile List<Integer> courseIndices = new ArrayList<>();
    //上下折课程及其下标的记录
    public static volatile List<Integer> courseIndicesIndex = new ArrayList<>();
    public static volatile List<Integer> evaluationIndices = new ArrayList<>();
    public static volatile JsonObject evaluationData = new JsonObject();
    public static volatile boolean firstStartUp = false;
    public static volatile String frameDataUrl;

    // 记录伪H5读取本地文件的 id->data 映射缓存
    public static volatile HashMap<String, JsonElement> h5LocalData = new HashMap<>();

    // 记录课程类型, 用于外部配置加载资源后判断需要下载的资源与练习题
    public static volatile LauncherEnum layaLauncherEnum = LauncherEnum.EMPTY;
    public static volatile CepingEnum cepingEnum = CepingEnum.RANK;
    public static int evaStep;
    public static String evaName;

    /**
     * A missing config or module_config reads as disabled.
     */
    public static boolean canRecordCourse() {
        // Example: with module_config present and a record value of 1 this returns true; any other
        // value returns false.
        AppConfigBean config = getAppConfigBean();
        if (config == null || config.getModule_config() == null) {
            return false;
        }
        return Integer.valueOf(config.getModule_config().getRecord().getValue()) == 1;
    }

    public static void setIsH5(boolean b) {
        isH5 = b;
    }

    public static boolean isH5() {
        //非H5 一定为adapter
        return true;
    }

    @Deprecated
    public static volatile CourseAdapterBean classBean;

    private static volatile ArrayList<ResourceConfigBean> liveChapterConfigs = new ArrayList<>();
    private static volatile ArrayList<ResourceConfigBean> recordChapterConfigs = new ArrayList<>();

    /**
     * 添加课件需要下载的资源
     *
     * @param isLive  true直播课 false录播课
     * @param key     资源key
     * @param url     资源url
     * @param md5     资源md5
     * @param version 资源版本
     */
    public static void addCourseResourseConfig(boolean isLive, String key, String url, String md5, String version) {
        ResourceConfigBean resourceConfigBean = new ResourceConfigBean();
        // An empty key leaves the download key and resource type unset, but the resource key is
        // still set to that same empty or null value.
        if (!StringUtils.isEmpty(key)) {
            resourceConfigBean.setDownloadKey(key);
            resourceConfigBean.setResourceType(key);
        }
        resourceConfigBean.setResourceKey(key);
        resourceConfigBean.setUrl(url);
        resourceConfigBean.setMd5(md5);
        resourceConfigBean.setVersion(version);
        // The flag picks both the chapter enum and the target list, so a bean's enum always
        // matches the list that holds it.
        if (isLive) {
            resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.PUBLIC_LIVE);
            liveChapterConfigs.add(resourceConfigBean);
        } else {
            resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.PUBLIC_RECORD);
            recordChapterConfigs.add(resourceConfigBean);
        }
    }

    /**
     * 添加课件需要下载的资源(指定目标目录)
     *
     * @param isLive    true直播课 false录播课
     * @param key       资源key
     * @param url       资源url
     * @param md5       资源md5
     * @param version   资源版本
     * @param targetDir 目标目录
     */
    public static void addCourseResourseConfig(boolean isLive, String key, String url, String md5, String version, String targetDir) {
        // Same steps as the five-argument overload, plus storing the target directory on the bean.
        ResourceConfigBean resourceConfigBean = new ResourceConfigBean();
        if (!StringUtils.isEmpty(key)) {
            resourceConfigBean.setDownloadKey(key);
            resourceConfigBean.setResourceType(key);
        }
        resourceConfigBean.setResourceKey(key);
        resourceConfigBean.setUrl(url);
        resourceConfigBean.setMd5(md5);
        resourceConfigBean.setVersion(version);
        resourceConfigBean.setTagetDir(targetDir);
        if (isLive) {
            resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.PUBLIC_LIVE);
            liveChapterConfigs.add(resourceConfigBean);
        } else {
            resourceConfigBean.setChapterConfigEnum(ChapterConfigEnum.PUBLIC_RECORD);
            recordChapterConfigs.add(resourceConfigBean);
        }
    }

    /**
     * Returns the stored list itself, so changes made by a caller are seen by every later caller.
     */
    public static ArrayList<ResourceConfigBean> getLiveChapterConfigs() {
        return liveChapterConfigs;
    }

    public static ArrayList<ResourceConfigBean> getRecordChapterConfigs() {
        return recordChapterConfigs;
    }

    /**
     * 清空课件资源
     */
    public static synchronized void cleanCourseResourseConfig() {
        liveChapterConfigs.clear();
        recordChapterConfigs.clear();
    }

    @Nullable
    public static AppConfigBean getAppConfigBean() {
        // When nothing is cached, the stored copy is read; if storage also yields null, each later
        // call reads storage again.
        if (appConfigBean == null) {
            AppConfigBeanDoKV appConfigBeanDoKV = AppConfigBeanDoKV.newInstance();
            appConfigBean = appConfigBeanDoKV.getAppConfigBean();
        }
        return appConfigBean;
    }

    /**
     * Passing null clears only the in-memory copy; the stored copy stays, so the next
     * getAppConfigBean call loads it back.
     */
    public static void setAppConfigBean(AppConfigBean appConfigBean) {
        MemoryFieldHolder.appConfigBean = appConfigBean;
        if (appConfigBean != null) {
            AppConfigBeanDoKV appConfigBeanDoKV = AppConfigBeanDoKV.newInstance();
            appConfigBeanDoKV.setAppConfigBean(appConfigBean);
        }

    }

    public static String getJumpIntoPage() {
        return jumpIntoPage;
    }

    public static void setJumpIntoPage(String jumpIntoPage) {
        MemoryFieldHolder.jumpIntoPage = jumpIntoPage;
    }

    public static LangInfoDataBean getLangInfoDataBean() {
        return langInfoDataBean;
    }

    public static void setLangInfoDataBean(LangInfoDataBean langInfoDataBean) {
        MemoryFieldHolder.langInfoDataBean = langInfoDataBean;
    }

    /**
     * Unlike canRecordCourse, a missing config or module_config reads as true here and in the two
     * methods below.
     */
    public static boolean needPerfectInfo() {
        return (getAppConfigBean() == null || getAppConfigBean().getModule_config() == null || getAppConfigBean().getModule_config().getNew_user_need_perfect_info().getValue() == 1);
    }

    public static boolean isLiveLogUpload() {
        return (getAppConfigBean() == null || getAppConfigBean().getModule_config() == null || getAppConfigBean().getModule_config().getLive_log_upload().getValue() == 1);
    }

    public static boolean isShowSkipPerfectInfo() {
        return (getAppConfigBean() == null || getAppConfigBean().getModule_config() == null || getAppConfigBean().getModule_config().getSkip_perfect_info().getValue()==1);
    }
}
