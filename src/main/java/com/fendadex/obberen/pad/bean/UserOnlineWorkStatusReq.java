/*
 * Holds a liveId and a type as two mutable ints, set either through the constructor or afterwards
 * through the setters.
 */
package com.fendadex.obberen.pad.bean;

public class UserOnlineWorkStatusReq {
    private int liveId;
    private int type;

    public UserOnlineWorkStatusReq(int liveId, int type) {
        this.liveId = liveId;
        this.type = type;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getType() {
        return type;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
