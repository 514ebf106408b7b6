/*
 * Holds a single-course reply: the course in data, plus prepare_time and current_timestamp mapped
 * from snake_case JSON keys. The getters and setters only read and write these three fields. Gson
 * leaves data null if the reply has no such key.
 */
package com.belrotec.android.yosemite.magicears.beans;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class YoseLiveClassBean {

    private MainCourseInfo data;

    public long getPrepareTime() {
        return prepareTime;
    }

    @SerializedName("prepare_time")
    private long prepareTime;

    public long getCurrentTimestamp() {
        // Parsed server value from the reply
        return currentTimestamp;
    }

    /**
     * The stored value is what getCurrentTimestamp returns.
     */
    public void setCurrentTimestamp(long currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    @SerializedName("current_timestamp")
    private long currentTimestamp;

    public MainCourseInfo getData() {
        return data;
    }

    public void setData(MainCourseInfo data) {
        this.data = data;
    }

    public void setPrepareTime(long prepareTime) {
        this.prepareTime = prepareTime;
    }
}
