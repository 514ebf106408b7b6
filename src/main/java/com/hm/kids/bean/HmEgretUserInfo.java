/*
 * Holds user and device information as an HmBaseEgretMessage payload. DataDto is a plain holder
 * with getters and setters and no logic.
 */
package com.hm.kids.bean;

public class HmEgretUserInfo extends HmBaseEgretMessage<HmEgretUserInfo.DataDto> {

    /**
     * Flags such as isRelease and isFormalStudent are stored as strings, while is_phone, frameRate
     * and networkStatus are ints. Their allowed values are not defined here, so senders and
     * readers must agree on them. Strings default to null and numbers to 0.
     */
    public static class DataDto {

        private String age;

        private String sex;
        private String token;
        private String userId;
        private String userNickName;
        /**
         * The field and its accessors use the spelling nativeVerson, so any code that matches by
         * name must use it exactly as written.
         */
        private String nativeVerson;
        private String ossRoot;
        private int is_phone;
        /**
         * A long with no unit stated here, stored and returned unchanged.
         */
        private long remainDiskSize;
        private int frameRate;

        public int getNetworkStatus() {
            return networkStatus;
        }

        public void setNetworkStatus(int networkStatus) {
            this.networkStatus = networkStatus;
        }

        /**
         * Declaring this field after its accessors does not change how the class behaves.
         */
        private int networkStatus;

        private String isRelease;
        private String isFormalStudent;//是否是正式用户
        private String root;
        private String personalIntegral;

        public String getAge() {
            return age;
        }

        public int getFrameRate() {
            return frameRate;
        }

        public void setFrameRate(int frameRate) {
            this.frameRate = frameRate;
        }

        public String getIsFormalStudent() {
            return isFormalStudent;
        }

        public void setIsFormalStudent(String isFormalStudent) {
            this.isFormalStudent = isFormalStudent;
        }

        public String getIsRelease() {
            return isRelease;
        }

        public int getIs_phone() {
            return is_phone;
        }

        public String getNativeVerson() {
            return nativeVerson;
        }

        public String getOssRoot() {
            return ossRoot;
        }

        public String getRoot() {
            return root;
        }

        public String getSex() {
            return sex;
        }

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setIsRelease(String isRelease) {
            this.isRelease = isRelease;
        }

        public void setIs_phone(int is_phone) {
            this.is_phone = is_phone;
        }

        public void setNativeVerson(String nativeVerson) {
            this.nativeVerson = nativeVerson;
        }

        public void setOssRoot(String ossRoot) {
            this.ossRoot = ossRoot;
        }

        public void setRoot(String root) {
            this.root = root;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public String getPersonalIntegral() {
            return personalIntegral;
        }

        public void setPersonalIntegral(String personalIntegral) {
            this.personalIntegral = personalIntegral;
        }

        public long getRemainDiskSize() {
            return remainDiskSize;
        }

        public void setRemainDiskSize(long remainDiskSize) {
            this.remainDiskSize = remainDiskSize;
        }
    }

}
