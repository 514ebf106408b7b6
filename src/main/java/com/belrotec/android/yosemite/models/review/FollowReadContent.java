package com.belrotec.android.yosemite.models.review;


/**
 * A follow-read question: the text to read with its picture and voice, and the recording made.
 */
public class FollowReadContent extends ReviewContent {
    private int type;
    private String readText;
    private String imgURL;
    private String voiceURL;
    private String recordPath;

    public int getType() {
        return type;
    }

    public String getReadText() {
        return readText;
    }

    public String getImgURL() {
        return imgURL;
    }

    public String getVoiceURL() {
        return voiceURL;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }
}
