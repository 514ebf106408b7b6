/*
 * Holds course record parameters as strings plus three timestamps, and derives the recording start
 * time on the server's clock. getStart_record_time adds the gap between the time returned by the
 * interface and the device time of that request to the device time when recording began.
 */
package com.fendadex.obberen.pad.bean;

public class SaveRecordDataBean {

    private String course_code;    // 课程ID
    private String cid;
    private String cpb_use;
    private String course_type;

    private String url_course_version;

    private String url_course;

    private String url_course_sdk;

    private String url_course_share;

    /**
     * Kept as a String like the other course fields, not a boolean.
     */
    private String is_big_live;


    public String getCid() {
        return cid;
    }

    public String getCourse_code() {
        return course_code;
    }

    public String getCourse_type() {
        return course_type;
    }

    public String getCpb_use() {
        return cpb_use;
    }

    public String getIs_big_live() {
        return is_big_live;
    }

    public String getUrl_course() {
        return url_course;
    }

    public String getUrl_course_sdk() {
        return url_course_sdk;
    }

    public String getUrl_course_share() {
        return url_course_share;
    }

    public String getUrl_course_version() {
        return url_course_version;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public void setCpb_use(String cpb_use) {
        this.cpb_use = cpb_use;
    }

    public void setIs_big_live(String is_big_live) {
        this.is_big_live = is_big_live;
    }

    public void setUrl_course(String url_course) {
        this.url_course = url_course;
    }

    public void setUrl_course_sdk(String url_course_sdk) {
        this.url_course_sdk = url_course_sdk;
    }

    public void setUrl_course_share(String url_course_share) {
        this.url_course_share = url_course_share;
    }

    public void setUrl_course_version(String url_course_version) {
        this.url_course_version = url_course_version;
    }

    /**
     * Setting these three times is what lets getStart_record_time return a value; none of the
     * setters check what they are given.
     */
    public long getStartDeviceTime() {
        return startDeviceTime;
    }

    public void setStartDeviceTime(long startDeviceTime) {
        this.startDeviceTime = startDeviceTime;
    }

    public long getDetailTime() {
        return detailTime;
    }

    public void setDetailTime(long detailTime) {
        this.detailTime = detailTime;
    }

    public long getDetailDeviceTime() {
        return detailDeviceTime;
    }

    public void setDetailDeviceTime(long detailDeviceTime) {
        this.detailDeviceTime = detailDeviceTime;
    }

    /**
     * Computed on each call from the three times; it does not read the start_record_time field.
     */
    public String getStart_record_time() {
        // Zero is the unset marker, so if any of the three is 0 the result is null, even when that
        // zero is a genuine value.
        if (detailTime != 0 && detailDeviceTime != 0 && startDeviceTime != 0) {
            // Example: detailTime 1000, detailDeviceTime 900 and startDeviceTime 950 give 100 +
            // 950 = 1050; a device clock ahead of the server makes the offset negative.
            long reTime = (detailTime - detailDeviceTime) + startDeviceTime;
            return String.valueOf(reTime);
        }
        return null;
    }

    private long start_record_time; // sdk开始录制的时间

    private long detailTime = 0L;// 接口返回的时间
    private long detailDeviceTime = 0L;  // 接口请求的设备时间
    private long startDeviceTime = 0L; // 开始录制时设备的时间
}
