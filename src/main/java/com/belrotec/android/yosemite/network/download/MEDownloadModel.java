/*
 * Plain data holder that pairs an expected MD5 with a list of download URL entries, each field
 * public and also reachable through getters and setters.
 */
package com.belrotec.android.yosemite.network.download;

import java.util.List;

public class MEDownloadModel {
    public String md5;
    public List<MEDownloadURLModel> urls;

    public String getMd5() {
        return md5;
    }

    public List<MEDownloadURLModel> getUrls() {
        return urls;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUrls(List<MEDownloadURLModel> urls) {
        this.urls = urls;
    }
}
