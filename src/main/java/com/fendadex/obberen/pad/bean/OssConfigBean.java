/*
 * Holds the bucket, domain and region strings of an object-storage configuration, filled from JSON
 * by Gson.
 */
package com.fendadex.obberen.pad.bean;

import com.google.gson.annotations.SerializedName;

public class OssConfigBean {

    /**
     * Gson writes the key "bucket" and reads either "bucket" or "bucketKey"; domain and region
     * below follow the same pattern.
     */
    @SerializedName(alternate = "bucketKey", value = "bucket")
    private String bucketKey;
    @SerializedName(alternate = "domainKey", value = "domain")
    private String domainKey;
    @SerializedName(alternate = "regionKey", value = "region")
    private String regionKey;

    public String getBucketKey() {
        return bucketKey;
    }

    public String getDomainKey() {
        return domainKey;
    }

    public String getRegionKey() {
        return regionKey;
    }

    public void setBucketKey(String bucketKey) {
        this.bucketKey = bucketKey;
    }

    public void setDomainKey(String domainKey) {
        this.domainKey = domainKey;
    }

    public void setRegionKey(String regionKey) {
        this.regionKey = regionKey;
    }
}
