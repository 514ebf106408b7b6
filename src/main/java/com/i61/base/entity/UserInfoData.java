/*
 * Holds a user's profile and session data: access and refresh tokens, user and device ids, name,
 * phone, avatar, age text, birth month and year, gender, painting experience and a write switch.
 * Each field has a plain getter and setter.
 */
package com.i61.base.entity;

public class UserInfoData {
    private String accessToken;
    private String userId;
    private String name;
    /**
     * Age is held as text while birth month and year are ints, so this class does not keep the two
     * in step.
     */
    private String babyAge;
    private String phone;
    /**
     * Tokens are plain strings here, with no expiry field kept beside them.
     */
    private String refreshToken;
    private String deviceId;
    private String avatarUrl;
    /**
     * A long, so it reads 0 when not set.
     */
    private long paintingExperience;
    /**
     * gender, birthMonth and birthYear are ints that read 0 until set, and this class gives no
     * meaning to 0.
     */
    private int gender;
    private int birthMonth;
    private int birthYear;
    /**
     * Set explicitly to false, which is also the default for a boolean field.
     */
    private boolean writeSwitch=false;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBabyAge() {
        return babyAge;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public long getPaintingExperience() {
        return paintingExperience;
    }

    public String getPhone() {
        return phone;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isWriteSwitch() {
        return writeSwitch;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBabyAge(String babyAge) {
        this.babyAge = babyAge;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaintingExperience(long paintingExperience) {
        this.paintingExperience = paintingExperience;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWriteSwitch(boolean writeSwitch) {
        this.writeSwitch = writeSwitch;
    }
}
