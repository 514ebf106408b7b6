/*
 * Plain holder for a frame rate and the uid it belongs to; frameRate starts at 0, which
 * CodeFrameRateSetting treats as unset.
 */
package com.fendadex.obberen.pad.bean.hm;

public class CodeFrameRateSettingBean {

    private int frameRate;
    private String uid;

    public CodeFrameRateSettingBean() {
    }


    public int getFrameRate() {
        return frameRate;
    }

    public String getUid() {
        return uid;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


}
