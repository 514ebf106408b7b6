/*
 * Holds a version check result parsed from JSON. It carries a download URL, release title and
 * content, a version string, whether the current build is the latest, and integer interval, times
 * and type values. @Keep and the @SerializedName keys keep the field-to-key mapping working when
 * shrinking renames fields.
 */
package com.i61.base.network.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CheckRsp {

    @SerializedName("downloadUrl")
    private String downloadUrl;
    /**
     * The JSON key "interval" maps onto the field intervalTime, so changing the annotation value
     * alone breaks parsing even if the Java name stays the same.
     */
    @SerializedName("interval")
    private int intervalTime;
    @SerializedName("publishContent")
    private String publishContent;
    @SerializedName("publishTitle")
    private String publishTitle;
    @SerializedName("times")
    private int times;
    @SerializedName("type")
    private int type;
    @SerializedName("version")
    private String version;
    /**
     * This stays false when the key is absent, since it is a primitive with the default value.
     */
    @SerializedName("currentLatest")
    private boolean currentLatest;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getIntervalTime() {
        return intervalTime;
    }


    public String getPublishContent() {
        return publishContent;
    }


    public String getPublishTitle() {
        return publishTitle;
    }

    public int getTimes() {
        return times;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }


    public boolean isCurrentLatest() {
        return currentLatest;
    }

    public void setCurrentLatest(boolean currentLatest) {
        this.currentLatest = currentLatest;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setPublishContent(String publishContent) {
        this.publishContent = publishContent;
    }

    public void setPublishTitle(String publishTitle) {
        this.publishTitle = publishTitle;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
