/*
 * Holds a user's online-work record id and its progress as ints, both 0 until set.
 */
package com.fendadex.obberen.pad.bean;

public class OnlineWorkProgressBean {

    private int userOnlineWorkId;
    private int progress;

    public int getProgress() {
        return progress;
    }

    public int getUserOnlineWorkId() {
        return userOnlineWorkId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setUserOnlineWorkId(int userOnlineWorkId) {
        this.userOnlineWorkId = userOnlineWorkId;
    }


}
