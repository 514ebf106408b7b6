/*
 * Request holding a push token, a push enable flag, an app version number, a platform code and a
 * bind type for registering push settings.
 */
package com.fendadex.obberen.pad.bean;

public class PushConfigBean {
    /**
     * aliToken : 1
     * enablePush : 1
     * versionNumber : 1.0.0
     * platform : 1
     * bindType : 0
     */

    private String aliToken;
    private int enablePush;
    private String versionNumber;
    /**
     * 设备平台: 1: android, 2: ios,
     */
    private int platform = 1;
    private int bindType;

    /**
     * Takes every field except platform, in the order token, enable flag, version, bind type.
     */
    public PushConfigBean(String aliToken, int enablePush, String versionNumber, int bindType) {
        this.aliToken = aliToken;
        this.enablePush = enablePush;
        this.versionNumber = versionNumber;
        this.bindType = bindType;
    }

    public String getAliToken() {
        return aliToken;
    }

    public int getBindType() {
        return bindType;
    }

    public int getEnablePush() {
        return enablePush;
    }

    public int getPlatform() {
        return platform;
    }

    public String getVersionNumber() {
        return versionNumber;
    }


    public void setAliToken(String aliToken) {
        this.aliToken = aliToken;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setEnablePush(int enablePush) {
        this.enablePush = enablePush;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }


}
