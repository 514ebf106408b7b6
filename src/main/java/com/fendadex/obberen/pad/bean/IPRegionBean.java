/*
 * Holds a single boolean, read by isIsChina, which defaults to false.
 */
package com.fendadex.obberen.pad.bean;

public class IPRegionBean {

    private boolean isChina;

    public boolean isIsChina() {
        return isChina;
    }

    public void setIsChina(boolean isChina) {
        this.isChina = isChina;
    }
}
