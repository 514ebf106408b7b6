/*
 * Request carrying an online work id, a live id and an entry source, all supplied through the
 * constructor.
 */
package com.fendadex.obberen.pad.bean;

public class OnlineWorkProgressReq {


    /**
     * onlineWorkId : 1
     * enterSource : 1
     */
    private int onlineWorkId;
    private int liveId;
    private int enterSource;

    /**
     * Parameter order is onlineWorkId, liveId, enterSource; all three are int, so a misordered
     * call still compiles.
     */
    public OnlineWorkProgressReq(int onlineWorkId, int liveId, int enterSource) {
        this.onlineWorkId = onlineWorkId;
        this.liveId = liveId;
        this.enterSource = enterSource;
    }

    public int getEnterSource() {
        return enterSource;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getOnlineWorkId() {
        return onlineWorkId;
    }

    public void setEnterSource(int enterSource) {
        this.enterSource = enterSource;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setOnlineWorkId(int onlineWorkId) {
        this.onlineWorkId = onlineWorkId;
    }


}
