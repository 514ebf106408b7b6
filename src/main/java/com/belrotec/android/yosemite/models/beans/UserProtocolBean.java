/*
 * Agreement record with public fields, a no-arg constructor and a constructor that sets all four
 * fields.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

public class UserProtocolBean implements IKeep {
    public String pactId;
    public String title;
    public int version;
    public String url;

    @Override
    public String toString() {
        // Quotes the strings but not version: ("p1","Terms",2,"u") gives
        // UserProtocolBean{pactId='p1', title='Terms', version=2, url='u'}.
        return "UserProtocolBean{" +
                "pactId='" + pactId + '\'' +
                ", title='" + title + '\'' +
                ", version=" + version +
                ", url='" + url + '\'' +
                '}';
    }

    public UserProtocolBean(String pactId, String title, int version, String url) {
        this.pactId = pactId;
        this.title = title;
        this.version = version;
        this.url = url;
    }

    public UserProtocolBean() {
    }
}
