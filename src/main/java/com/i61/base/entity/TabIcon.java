/*
 * Holds the two image urls for a tab icon, one for the chosen state and one for the not-chosen
 * state, with plain accessors.
 */
package com.i61.base.entity;

public class TabIcon {

    private String chooseUrl;
    private String notChooseUrl;

    public String getChooseUrl() {
        return chooseUrl;
    }

    public String getNotChooseUrl() {
        return notChooseUrl;
    }

    public void setChooseUrl(String chooseUrl) {
        this.chooseUrl = chooseUrl;
    }

    public void setNotChooseUrl(String notChooseUrl) {
        this.notChooseUrl = notChooseUrl;
    }

}
