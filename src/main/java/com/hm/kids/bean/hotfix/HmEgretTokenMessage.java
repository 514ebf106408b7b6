/*
 * Defines the payload type of the Egret-side token message: DataEntity is the generic data type of
 * HmBaseEgretMessage and holds four plain strings with getters and setters.
 */
package com.hm.kids.bean.hotfix;

import com.hm.kids.bean.HmBaseEgretMessage;

/**
 * Egret端返回token的报文实体类
 */
public class HmEgretTokenMessage extends HmBaseEgretMessage<HmEgretTokenMessage.DataEntity> {

    /**
     * Mutable holder with no validation; any field the message lacks stays null.
     */
    public static class DataEntity {
        /**
         * Field names keep their underscores as they stand, so a rename also renames the getter
         * and setter.
         */
        private String klzz_ol_home_time;
        private String klzz_ol_home_token;
        private String klzz_ol_home_uid;
        /**
         * A separate token, distinct from klzz_ol_home_token; nothing here links the two.
         */
        private String token;

        public String getKlzz_ol_home_time() {
            return klzz_ol_home_time;
        }

        public String getKlzz_ol_home_token() {
            return klzz_ol_home_token;
        }

        public String getKlzz_ol_home_uid() {
            return klzz_ol_home_uid;
        }

        public String getToken() {
            return token;
        }

        public void setKlzz_ol_home_time(String klzz_ol_home_time) {
            this.klzz_ol_home_time = klzz_ol_home_time;
        }

        public void setKlzz_ol_home_token(String klzz_ol_home_token) {
            this.klzz_ol_home_token = klzz_ol_home_token;
        }

        public void setKlzz_ol_home_uid(String klzz_ol_home_uid) {
            this.klzz_ol_home_uid = klzz_ol_home_uid;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
