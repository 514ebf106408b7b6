/*
 * Carries a reply with two plain strings, teaching and trophy, and a nested PublicityBean whose
 * show flag, redirect and url describe one optional entry. Every member is a plain getter or
 * setter with no checks, so a field never set stays null, or false for show.
 */
package com.belrotec.android.yosemite.magicbunny.beans;

import com.belrotec.android.yosemite.base.IKeep;
import com.belrotec.android.yosemite.models.ApiResult;

public class AiHostBean extends ApiResult {
    private PublicityBean publicity;
    private String teaching;
    private String trophy;

    public PublicityBean getPublicity() {
        return publicity;
    }

    public String getTeaching() {
        return teaching;
    }

    public String getTrophy() {
        return trophy;
    }

    public void setPublicity(PublicityBean bean) {
        this.publicity = bean;
    }

    public void setTeaching(String teaching) {
        this.teaching = teaching;
    }

    public void setTrophy(String trophy) {
        this.trophy = trophy;
    }

    public static class PublicityBean implements IKeep {
        private boolean show;
        private String redirect;
        private String url;

        public String getRedirect() {
            return redirect;
        }

        public String getUrl() {
            return url;
        }

        public boolean isShow() {
            return show;
        }

        public void setRedirect(String redirect) {
            this.redirect = redirect;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
