/*
 * Plain data holder for one download URL with its minSpeed and frequency, the same pair of values
 * DownloadTask reads from each channel to decide when a slow URL is abandoned.
 */
package com.belrotec.android.yosemite.network.download;

public class MEDownloadURLModel {
    public int frequency;
    public int minSpeed;
    public String url;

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
}
