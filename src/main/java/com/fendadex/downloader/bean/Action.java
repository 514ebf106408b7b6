/*
 * Describes one download request: the required URL plus options such as directory, cache name,
 * checksum and unzip settings. filePath is filled in once the download completes.
 */
package com.fendadex.downloader.bean;

import java.util.Objects;

public class Action {


    public Action() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || Action.class != obj.getClass()) return false;
        Action action = (Action) obj;
        return Objects.equals(url, action.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 资源唯一标识
     */
    String resourceId;
    private String resourceType="";
    /**
     * 下载 url 必填
     */
    public String url;

    /**
     * 下载目录 非必填
     */
    String downloadDir;
    /**
     * 缓存名称 默认值cache.zip
     */
    String cacheName = "cache.zip";
    /**
     * 效验文件md5
     */
    String md5;
    /**
     * 解压文件 到指定的
     */
    String unZipDir;
    String tips;
    /**
     * 是否删除缓存 默认true
     */
    boolean isFinish2DeleteCache = true;
    /**
     * 是否解压 默认false
     */
    boolean isUseZip = false;
    /**
     * 版本号用于记录
     */
    String version = "";
    /**
     * 下载后存放的路径
     */
    String filePath;

    @Override
    public String toString() {
        return "Action{" +
                "resourceId='" + resourceId + "\'"+  "resourceType='" + resourceType + '\'' +
                ", url='" + url + '\'' +
                ", downloadDir='" + downloadDir + '\'' +
                ", cacheName='" + cacheName + '\'' +
                ", md5='" + md5 + '\'' +
                ", tagetDir='" + unZipDir + '\'' +
                ", tips='" + tips + '\'' +
                ", isFinish2DeleteCache=" + isFinish2DeleteCache +
                ", isUseZip=" + isUseZip +
                ", version='" + version + '\'' +
                '}';
    }

    public Action(String url) {
        this.url = url;
    }
}
