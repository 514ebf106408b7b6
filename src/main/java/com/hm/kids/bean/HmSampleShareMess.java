/*
 * Wraps a share request whose DataDto payload names a theme and a content item and carries a share
 * link and a sound path.
 */
package com.hm.kids.bean;

public class HmSampleShareMess extends HmBaseEgretMessage<HmSampleShareMess.DataDto> {
    public static class DataDto {

        /**
         * themename : 动物园
         * contentname : 内容名称
         * url : www.baidu.com
         * soundurl : assets/upload/course/resource/sound/xxx.mp3
         */

        private String themename;
        private String contentname;
        /**
         * All four values are plain strings. In the sample, url is a web address while soundurl is
         * a relative asset path, so soundurl alone is not a full address.
         */
        private String url;
        private String soundurl;

        public String getContentname() {
            return contentname;
        }

        public String getSoundurl() {
            return soundurl;
        }

        public String getThemename() {
            return themename;
        }

        public String getUrl() {
            return url;
        }

        public void setContentname(String contentname) {
            this.contentname = contentname;
        }

        public void setSoundurl(String soundurl) {
            this.soundurl = soundurl;
        }

        public void setThemename(String themename) {
            this.themename = themename;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
