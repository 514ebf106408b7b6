/*
 * Base description of a downloadable file: its md5, a list of download channels, a target path and
 * whether it should be extracted. Subclasses override the path, file name and unzip path.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

import java.util.List;

public class DownloadInfoBean implements IKeep {

    private String md5;
    private List<DownloadChannelBean> urls;
    private String path;

    /**
     * Defaults to true, so a download is extracted unless setNeedExtract(false) is called or a
     * subclass overrides isNeedExtract.
     */
    private boolean needExtract = true;//是否需要解压缩

    public String getDownloadPath() {
        return path;
    }

    /**
     * Returns an empty string here, as does getUnzipPath; subclasses supply the real values.
     */
    public String getFileName() {
        return "";
    }

    public String getMd5() {
        return md5;
    }

    public List<DownloadChannelBean> getUrls() {
        return urls;
    }

    public String getUnzipPath() {
        return "";
    }

    public boolean isNeedExtract() {
        return needExtract;
    }

    /**
     * Copies only md5 and urls from the given object, leaving path and needExtract unchanged; the
     * url list is shared, not copied.
     */
    public void setDownloadInfo(DownloadInfoBean download) {
        this.setMd5(download.getMd5());
        this.setUrls(download.getUrls());

    }

    public void setDownloadPath(String downloadPath) {
        this.path = downloadPath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNeedExtract(boolean needExtract) {
        this.needExtract = needExtract;
    }

    public void setUrls(List<DownloadChannelBean> urls) {
        this.urls = urls;
    }
}
