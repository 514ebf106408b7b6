/*
 * Plain holder for upload settings: bucket, driver, id, domains, token, path, regions and a retry
 * flag, each with a getter and setter that store values unchanged with no checks.
 */
package com.fendadex.obberen.pad.bean;

public class RspUploadFileApi {
    private String bucket;
    private String driver;
    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;
    private String ossDomain;
    private String ossToken;
    private String path;
    private String region;
    /**
     * Defaults to false when never set.
     */
    private boolean retry;
    private String upDomain;
    private String upRegion;


    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Accessor names keep a lowercase oss after get and set, so callers must use them spelled as
     * shown.
     */
    public String getossDomain() {
        return ossDomain;
    }

    public void setossDomain(String ossDomain) {
        this.ossDomain = ossDomain;
    }

    public String getossToken() {
        return ossToken;
    }

    public void setossToken(String ossToken) {
        this.ossToken = ossToken;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * The boolean getter uses a get prefix rather than is.
     */
    public boolean getRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public String getUpDomain() {
        return upDomain;
    }

    public void setUpDomain(String upDomain) {
        this.upDomain = upDomain;
    }

    public String getUpRegion() {
        return upRegion;
    }

    public void setUpRegion(String upRegion) {
        this.upRegion = upRegion;
    }
}
