/*
 * Holds one line of a dialogue exercise: the speaking role and answer ids, text, a local record
 * path, a voice URL with its length, an image, a rank, and two scoring fields. Every field only
 * stores what its setter receives, with no validation, so strings stay null and ints stay 0 until
 * set. The star count and returned score are separate fields, and neither is derived from the
 * other here.
 */
package com.belrotec.android.yosemite.models.review;

import com.belrotec.android.yosemite.base.IKeep;

public class TalkInfo implements IKeep  {


    private int roleId;
    private int answerId;
    /**
     * Unlike the int type fields on the other review classes, this one is a String, so callers
     * compare it as text.
     */
    private String type;
    private String talkText;
    /**
     * Separate from voiceURL: the two are independent fields, and setting one leaves the other
     * unchanged.
     */
    private String recordPath;
    private int rank;
    private String voiceURL;
    private int voiceLength;
    private String img;
    /**
     * Stored as given, with no range check and no link to returnedScore; a caller that wants them
     * to match must set both.
     */
    private int starCount;
    private int returnedScore;

    public int getAnswerId() {
        return answerId;
    }

    public String getImg() {
        return img;
    }

    public int getRank() {
        return rank;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public int getReturnedScore() {
        return returnedScore;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getStarCount() {
        return starCount;
    }

    public String getTalkText() {
        return talkText;
    }

    public String getType() {
        return type;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public String getVoiceURL() {
        return voiceURL;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public void setReturnedScore(int returnedScore) {
        this.returnedScore = returnedScore;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public void setTalkText(String talkText) {
        this.talkText = talkText;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public void setVoiceURL(String voiceURL) {
        this.voiceURL = voiceURL;
    }
}
