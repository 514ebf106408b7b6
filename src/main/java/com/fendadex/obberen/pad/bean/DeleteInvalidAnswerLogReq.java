/*
 * Carries an online work id and a live id, fixed at construction and exposed only through getters.
 */
package com.fendadex.obberen.pad.bean;

public class DeleteInvalidAnswerLogReq {

    private int onlineWorkId;
    private int liveId;

    public DeleteInvalidAnswerLogReq(int onlineWorkId, int liveId){
        this.onlineWorkId = onlineWorkId;
        this.liveId = liveId;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getOnlineWorkId() {
        return onlineWorkId;
    }
}
