/*
 * Holds an on/off flag and a type id, which stay false and 0 until set.
 */
package com.fendadex.obberen.pad.bean;

public class H5UeSwitchBean {
    //是否打开ue，true 开启
    private boolean isOpen = false;
    private int ueTypeId = 0;

    public int getUeTypeId() {
        return ueTypeId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setUeTypeId(int ueTypeId) {
        this.ueTypeId = ueTypeId;
    }
}
