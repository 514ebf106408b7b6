/*
 * Describes one download source: a url plus two integers, minSpeed and frequency, each reachable
 * both as a public field and through a getter and setter.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

public class DownloadChannelBean implements IKeep {
    public String url;
    public int minSpeed;

    public int getFrequency() {
        return frequency;
    }

    public int getMinSpeed() {
        return minSpeed;
    }

    public String getUrl() {
        return url;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setMinSpeed(int minSpeed) {
        this.minSpeed = minSpeed;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Declared after the accessors but behaves like the other fields, reading 0 while unset.
     */
    public int frequency;
}
