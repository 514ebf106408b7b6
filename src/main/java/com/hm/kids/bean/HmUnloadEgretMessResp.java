/*
 * The payload holds one string of stored content.
 */
package com.hm.kids.bean;

/**
 * @description 返回给H5游戏内容
 */
public class HmUnloadEgretMessResp extends HmBaseEgretMessage<HmUnloadEgretMessResp.DataEntity> {
    public static class DataEntity {
        /**
         * egret上下课后，插件存储的内容
         **/
        private String storeJsonStr;

        /**
         * The JSON stays a raw string and is not parsed here, so its content passes through
         * unchanged.
         */
        public String getStoreJsonStr() {
            return storeJsonStr;
        }

        public void setStoreJsonStr(String storeJsonStr) {
            this.storeJsonStr = storeJsonStr;
        }
    }
}
