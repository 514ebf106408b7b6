/*
 * Describes one downloadable resource: its keys, URL, expected MD5, version, chapter category,
 * target directory and whether it is extracted as a zip. Beans compare by value over seven fields,
 * so they can act as map or set keys. resourceType and the zip flag are left out of both equals
 * and hashCode, so beans that differ only in those count as equal. Java serialization writes the
 * enum field by constant name, not by its mutable label and code.
 */
package com.fendadex.common.download;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public class ResourceConfigBean implements Serializable {

    /**
     * These defaults hold only for the no-argument constructor. The other constructors overwrite
     * all of them except isUseZip, which stays true.
     */
    private String downloadKey = "course";
    private String resourceType = "";
    private String resourceKey = "";
    private String url; //下载的URL
    private String md5; //下载URL的MD5
    private String version; //下载URL的版本
    private ChapterConfigEnum chapterConfigEnum;
    private String tagetDir = "";         //下载的URL对应的文件的下载后的存放的目录
    private boolean isUseZip = true; //URL对应的文件的是否是ZIP文件，需要解压的。

    public ResourceConfigBean() {

    }

    public ResourceConfigBean(String downloadKey, String resourceType, String resourceKey, String url,
                              String md5, String version, ChapterConfigEnum chapterConfigEnum) {
        // Delegates with an empty tagetDir, matching the field's default.
        this(downloadKey, resourceType, resourceKey, url, md5, version, chapterConfigEnum, "");
    }

    public ResourceConfigBean(String downloadKey, String resourceType, String resourceKey, String url,
                              String md5, String version, ChapterConfigEnum chapterConfigEnum, String tagetDir) {
        this.downloadKey = downloadKey;
        this.resourceType = resourceType;
        this.resourceKey = resourceKey;
        this.url = url;
        this.md5 = md5;
        this.version = version;
        this.chapterConfigEnum = chapterConfigEnum;
        this.tagetDir = tagetDir;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses and rejects null, so equals(null) returns false.
        if ((o instanceof ResourceConfigBean)) {
            ResourceConfigBean that = (ResourceConfigBean) o;
            // The enum is compared with ==, which is enough because each constant is a single
            // instance. The other six fields use Objects.equals, so two nulls match.
            return Objects.equals(getDownloadKey(), that.getDownloadKey()) &&
                    Objects.equals(getResourceKey(), that.getResourceKey()) &&
                    Objects.equals(getUrl(), that.getUrl()) &&
                    Objects.equals(getMd5(), that.getMd5()) &&
                    Objects.equals(getVersion(), that.getVersion()) &&
                    getChapterConfigEnum() == that.getChapterConfigEnum() &&
                    Objects.equals(getTagetDir(), that.getTagetDir());
        } else {
            return false;
        }
    }

    public ChapterConfigEnum getChapterConfigEnum() {
        return chapterConfigEnum;
    }

    public String getDownloadKey() {
        return downloadKey;
    }

    public String getMd5() {
        return md5;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getTagetDir() {
        return tagetDir;
    }

    public String getUrl() {
        return url;
    }

    public boolean getUseZip() {
        return isUseZip;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals checks, which keeps the two consistent. Every
        // one of them has a setter, so changing a bean after using it as a HashSet element or
        // HashMap key leaves it filed under its old hash.
        return Objects.hash(getDownloadKey(), getResourceKey(), getUrl(), getMd5(), getVersion(), getChapterConfigEnum(), getTagetDir());
    }

    /**
     * Setter despite its name; the getter is getUseZip.
     */
    public void isUseZip(boolean useZip) {
        isUseZip = useZip;
    }

    public void setChapterConfigEnum(ChapterConfigEnum chapterConfigEnum) {
        this.chapterConfigEnum = chapterConfigEnum;
    }

    public void setDownloadKey(String downloadKey) {
        this.downloadKey = downloadKey;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setTagetDir(String tagetDir) {
        this.tagetDir = tagetDir;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    @NonNull
    public String toString() {
        return "ResourceConfigBean{" +
                "downloadKey='" + downloadKey + '\'' +
                ", resourceKey='" + resourceKey + '\'' +
                ", resourceType='" + resourceType + '\'' +
                ", url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", version='" + version + '\'' +
                ", chapterConfigEnum=" + chapterConfigEnum +
                ", tagetDir='" + tagetDir + '\'' +
                '}';
    }
}
