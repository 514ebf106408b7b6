/*
 * Describes a key-value storage request carried as an HmBaseEgretMessage payload. Storage.operType
 * selects one of the five TYPE_ codes, 1 to 5. The other fields carry a key, a value, a user id
 * and a jsonKey, and the code that handles the message decides which of them apply.
 */
package com.hm.kids.bean;

public class HmEgretStorageMessage extends
        HmBaseEgretMessage<HmEgretStorageMessage.Storage> {

    /**
     * 赋值键值对
     */
    public static final int TYPE_ADD_FIELD = 1;

    /**
     * 移除键键值对
     */
    public static final int TYPE_REMOVE_FIELD = 2;
    /**
     * 移除当前所有键值对
     */
    public static final int TYPE_REMOVE_ALL = 3;
    /**
     * 获取键所对应的值
     */
    public static final int TYPE_GET_FIELD = 4;
    /**
     * 获取所有键值对
     */
    public static final int TYPE_GET_ALL = 5;

    /**
     * A plain holder with no validation: operType is not checked against the TYPE_ codes, uid
     * defaults to 0 and the string fields start as null.
     */
    public static class Storage {

        private int operType;
        private int uid;
        private String jsonKey;
        private String key;
        private String value;

        public String getJsonKey() {
            return jsonKey;
        }

        public String getKey() {
            return key;
        }

        public int getOperType() {
            return operType;
        }

        public int getUid() {
            return uid;
        }

        public String getValue() {
            return value;
        }

        public void setJsonKey(String jsonKey) {
            this.jsonKey = jsonKey;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setOperType(int operType) {
            this.operType = operType;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
