/*
 * Plain mutable holder for thirteen values. Each value has one getter and one setter that read or
 * assign the field directly, with no checks or conversions. Nothing is computed or validated, so
 * an instance holds exactly the last values set. Until set, String fields are null and numeric
 * fields are 0. Field and accessor names keep the underscore spelling, so any name-based mapping
 * sees those same names.
 */
package com.fendadex.obberen.pad.bean;

public class StartRecordBean {
    private String cid;
    private String client_info;
    private String course_code;
    private int course_type;
    private int cpb_use;
    /**
     * The only long field; it can hold values beyond the 32-bit int range that limits the other
     * numeric fields.
     */
    private long cts_req;
    private int is_big_live;
    private int live_type;
    /**
     * Stored as int, so setUid accepts only 32-bit signed values; a wider value must be narrowed
     * by the caller before it is passed.
     */
    private int uid;
    private String url_course;
    private String url_course_sdk;
    private String url_course_share;
    private String url_course_version;

    public String getCid() {
        return cid;
    }

    public String getClient_info() {
        return client_info;
    }

    public String getCourse_code() {
        return course_code;
    }

    public int getCourse_type() {
        return course_type;
    }

    public int getCpb_use() {
        return cpb_use;
    }

    public long getCts_req() {
        return cts_req;
    }

    public int getIs_big_live() {
        return is_big_live;
    }

    public int getLive_type() {
        return live_type;
    }

    public int getUid() {
        return uid;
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

    public void setClient_info(String client_info) {
        this.client_info = client_info;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public void setCpb_use(int cpb_use) {
        this.cpb_use = cpb_use;
    }

    public void setCts_req(long cts_req) {
        this.cts_req = cts_req;
    }

    public void setIs_big_live(int is_big_live) {
        this.is_big_live = is_big_live;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public void setUid(int uid) {
        this.uid = uid;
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
}
