/*
 * Holds a class-notification switch, serialized under the JSON name "switch", and an integer
 * config; a new instance starts with the switch at 1 and config at 30.
 */
package com.fendadex.obberen.pad.bean;

import com.google.gson.annotations.SerializedName;

public class ClassNotifySettingBean {

    @SerializedName("switch")
    private int switchX = 1;
    private int config = 30;

    public int getConfig() {
        return config;
    }

    public int getSwitchX() {
        return switchX;
    }

    public void setConfig(int config) {
        this.config = config;
    }

    public void setSwitchX(int switchX) {
        this.switchX = switchX;
    }
}
