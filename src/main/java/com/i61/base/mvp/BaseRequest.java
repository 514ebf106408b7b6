/*
 * Common fields for request bodies. createRequestBody accepts only BaseRequest subtypes, so every
 * request sent through it carries these device, app and screen details alongside its own fields.
 * Subclasses add request-specific properties. RequestUtil.addCommonRequest receives the object
 * before it is serialised to JSON.
 */
package com.i61.base.mvp;

public class BaseRequest {
    private String deviceId;//设备标识
    /**
     * Int fields default to 0 and string fields to null until set.
     */
    private int mobileOs;//系统平台
    private String mobileModel;//机型
    private String systemVersion;
    private String appVersion; //app版本
    private int width;          //屏幕宽度
    private int height;         //屏幕高度
    private String appFrom;
    private String appChannel;

    public String getAppChannel() {
        return appChannel;
    }

    public String getAppFrom() {
        return appFrom;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getHeight() {
        return height;
    }

    public String getMobileModel() {
        return mobileModel;
    }

    public int getMobileOs() {
        return mobileOs;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public int getWidth() {
        return width;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppFrom(String appFrom) {
        this.appFrom = appFrom;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }

    public void setMobileOs(int mobileOs) {
        this.mobileOs = mobileOs;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
