/*
 * Data holder for message 100165. Its CacheMassage payload carries a cached value, its key, and
 * module, mode and type ids.
 */
package com.hm.kids.bean;

/**
 * 功能描述:Egret 通知 原生 缓存信息到缓存池，100165
 */
public class HmEgretCache100165Message extends HmBaseEgretMessage<HmEgretCache100165Message.CacheMassage> {



    /**
     * 解析后的消息
     */
    public static class CacheMassage {

        /**
         * 缓存的值
         */
        private String value;
        /**
         * 模块 id
         */
        private Integer mid;
        /**
         * 模式 id
         */
        private Integer mode;
        /**
         * 缓存类型id
         */
        private Integer type;
        /**
         * 缓存 key
         */
        private String key;

        public String getKey() {
            return key;
        }

        /**
         * mid, mode and type are boxed, so they read as null rather than 0 when they were never
         * set.
         */
        public Integer getMid() {
            return mid;
        }

        public Integer getMode() {
            return mode;
        }

        public Integer getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setMid(Integer mid) {
            this.mid = mid;
        }

        public void setMode(Integer mode) {
            this.mode = mode;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }


        /**
         * Prints the fields in the order mid, mode, type, key, value under the label Data, for
         * example Data{mid=1, mode=2, type=3, key='k', value='v'}; null fields print as null.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "mid=" + mid +
                    ", mode=" + mode +
                    ", type=" + type +
                    ", key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}
