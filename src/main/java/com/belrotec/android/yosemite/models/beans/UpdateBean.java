package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

/**
 * A new app version: where to download it and its MD5.
 */
public class UpdateBean implements IKeep {
    private String url;
    private String version;
    private String md5;

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getMd5() {
        return md5;
    }
}
