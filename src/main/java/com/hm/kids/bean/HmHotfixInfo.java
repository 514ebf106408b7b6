/*
 * Bundles what the client needs to run a hot update: the remote and local game versions, the entry
 * and config versions, the ResourceConfigBean tasks for preloading and for the hot fix, and a
 * gray-mode flag. The constructor fills most of it and setters complete the rest, and the getters
 * hand back the stored values unchanged.
 */
package com.hm.kids.bean;

import com.fendadex.common.download.ResourceConfigBean;

import java.util.ArrayList;

/**
 * @description 线上获取热更信息
 */
public class HmHotfixInfo {
    /** 游戏版本号 */
    private String gameVersion;
    /** 本地游戏版本号 */
    private String localGameVersion;
    /** 入口版本号 */
    private String entryVersion;
    /** 配置版本号 */
    private String configVersion;
    /** 预加载任务 */
    private ArrayList<ResourceConfigBean> preloadTask;
    /** 热更新任务 */
    private ArrayList<ResourceConfigBean> hotfixTask;
    /** 灰度模式 */
    private boolean grayMode;

    /**
     * Takes five of the seven fields, so configVersion and preloadTask stay null until
     * setConfigVersion and setPreloadTask are called.
     */
    public HmHotfixInfo(String gameVersion, String localGameVersion, String entryVersion, ArrayList<ResourceConfigBean> hotfixTask, boolean grayMode) {
        this.gameVersion = gameVersion;
        this.localGameVersion = localGameVersion;
        this.entryVersion = entryVersion;
        this.hotfixTask = hotfixTask;
        this.grayMode = grayMode;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public String getEntryVersion() {
        return entryVersion;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    /**
     * Returns the list held by this object, not a copy, so adding or removing tasks through it
     * changes this instance.
     */
    public ArrayList<ResourceConfigBean> getHotfixTask() {
        return hotfixTask;
    }

    public String getLocalGameVersion() {
        return localGameVersion;
    }

    /**
     * Null unless setPreloadTask has run, because the constructor does not set it.
     */
    public ArrayList<ResourceConfigBean> getPreloadTask() {
        return preloadTask;
    }

    public boolean isGrayMode() {
        return grayMode;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    public void setEntryVersion(String entryVersion) {
        this.entryVersion = entryVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setGrayMode(boolean grayMode) {
        this.grayMode = grayMode;
    }

    public void setHotfixTask(ArrayList<ResourceConfigBean> hotfixTask) {
        this.hotfixTask = hotfixTask;
    }

    public void setLocalGameVersion(String localGameVersion) {
        this.localGameVersion = localGameVersion;
    }

    public void setPreloadTask(ArrayList<ResourceConfigBean> preloadTask) {
        this.preloadTask = preloadTask;
    }
}
