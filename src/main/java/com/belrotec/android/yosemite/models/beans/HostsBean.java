package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

/**
 * The module's hosts: API hosts of both environments and the courseware hosts.
 */
public class HostsBean implements IKeep {
    private String stagingUrl;
    private String officialUrl;
    private String domain;
    private String staticUrl;

    public String getStagingUrl() {
        return stagingUrl;
    }

    public String getOfficialUrl() {
        return officialUrl;
    }

    public String getDomain() {
        return domain;
    }

    public String getStaticUrl() {
        return staticUrl;
    }
}
