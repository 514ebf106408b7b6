/*
 * Groups a resource id and an MD5 string with a download Action; geUrl and getDownloadPath read
 * through to the Action, so both need a non-null action.
 */
package com.hm.kids.bean;

import com.fendadex.common.download.Action;

public class HmDownloadVerifyInfo {

    String resourceId;
    String md5;
    Action action;

    public HmDownloadVerifyInfo(String resourceId, String md5, Action action) {
        this.resourceId = resourceId;
        this.md5 = md5;
        this.action = action;
    }

    /**
     * Returns the Action's url field, so setAction changes what this method and getDownloadPath
     * report.
     */
    public String geUrl() {
        return action.url;
    }

    public Action getAction() {
        return action;
    }

    public String getDownloadPath(){
        return action.getDownloadDir();
    }

    public String getMd5() {
        return md5;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
