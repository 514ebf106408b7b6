/*
 * Plain holder for three version strings. The fields are package-private and start as null, so
 * each getter returns null until the field is set through its setter or directly by code in the
 * same package.
 */
package com.fendadex.obberen.pad.bean;

public class H5VersionBean {
    String common_version;
    String proj_version;
    String sdk_version;

    public String getCommon_version() {
        return common_version;
    }

    public String getProj_version() {
        return proj_version;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public void setCommon_version(String common_version) {
        this.common_version = common_version;
    }

    public void setProj_version(String proj_version) {
        this.proj_version = proj_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }
}
