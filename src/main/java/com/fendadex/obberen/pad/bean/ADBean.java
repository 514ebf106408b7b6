/*
 * Holds one boot ad as a single nested BootAdBean, which callers read and replace through the
 * getter and setter pair; the outer object carries nothing else.
 */
package com.fendadex.obberen.pad.bean;

public class ADBean {

    /**
     * Null until setBootAd is called; the getter hands back this same nested instance, so edits
     * made through it change this object's ad.
     */
    private BootAdBean bootAd;

    public BootAdBean getBootAd() {
        return bootAd;
    }

    public void setBootAd(BootAdBean bootAd) {
        this.bootAd = bootAd;
    }

    /**
     * Plain holder of the ad's fields; int fields default to 0 and String fields to null when
     * never set, and no setter checks its value.
     */
    public static class BootAdBean {

        private int adLabel;
        private int duration;
        private int openType;
        private String openUrl;
        private int openValue;
        private String title;
        private int type;
        private String url;

        public int getAdLabel() {
            return adLabel;
        }

        /**
         * Unlike the other setters this one returns the same instance, so a call such as new
         * BootAdBean().setAdLabel(1) can be chained.
         */
        public BootAdBean setAdLabel(int adLabel) {
            this.adLabel = adLabel;
            return this;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getOpenType() {
            return openType;
        }

        public void setOpenType(int openType) {
            this.openType = openType;
        }

        public String getOpenUrl() {
            return openUrl;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }

        public int getOpenValue() {
            return openValue;
        }

        public void setOpenValue(int openValue) {
            this.openValue = openValue;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
