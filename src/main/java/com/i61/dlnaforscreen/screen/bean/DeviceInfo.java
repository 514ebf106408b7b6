/*
 * Serializable holder that pairs a Cling Device with a display name and tracks the current and
 * previous media IDs, both null until set.
 */
package com.i61.dlnaforscreen.screen.bean;

import java.io.Serializable;

import org.fourthline.cling.model.meta.Device;

/**
 * 设备信息类
 */
public class DeviceInfo implements Serializable {

    private String name;
    private Device device;

    /**
     * setMediaID never moves the old value into this field, so callers must set it themselves.
     */
    private String oldMediaID ;    //之前的播放ID

    private String mediaID ;    //当前的播放ID

    public DeviceInfo(Device device, String name) {
        this.device = device;
        this.name = name;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getMediaID() {
        return mediaID;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOldMediaID() {
        return oldMediaID;
    }

    public void setOldMediaID(String oldMediaID) {
        this.oldMediaID = oldMediaID;
    }
}
