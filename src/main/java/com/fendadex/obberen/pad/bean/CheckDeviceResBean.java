package com.fendadex.obberen.pad.bean;

/**
 * The device whose status is asked for.
 */
public class CheckDeviceResBean {
    private final String deviceId;

    public CheckDeviceResBean(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
