/*
 * Share data held as nine string fields, each with a getter and setter: title, description, image
 * url, channel, open id, title id, a reward amount, a share domain and an unfinished-group
 * indicator.
 */
package com.i61.base.entity;

public class ShareResponse {
    private String shareTitle;
    private String shareDesc;
    private String channel;
    /**
     * openId and titleId are kept as strings, so no numeric range applies to them.
     */
    private String openId;
    private String titleId;
    /**
     * Held as a string, so callers needing arithmetic must parse it and handle a null or
     * non-numeric value.
     */
    private String rewardYuan;
    private String dengtaShareDomain;
    private String shareImageUrl;
    /**
     * A string rather than a boolean, so its meaning rests on the exact text received, and it
     * reads null when absent.
     */
    private String hasNotFinishGroup;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getRewardYuan() {
        return rewardYuan;
    }

    public void setRewardYuan(String rewardYuan) {
        this.rewardYuan = rewardYuan;
    }

    public String getDengtaShareDomain() {
        return dengtaShareDomain;
    }

    public void setDengtaShareDomain(String dengtaShareDomain) {
        this.dengtaShareDomain = dengtaShareDomain;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getHasNotFinishGroup() {
        return hasNotFinishGroup;
    }

    public void setHasNotFinishGroup(String hasNotFinishGroup) {
        this.hasNotFinishGroup = hasNotFinishGroup;
    }
}
