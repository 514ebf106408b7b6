package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

import java.util.List;

/**
 * Carries the profile fields a user can edit: nickname, avatar URL, sex, birth year and month, and
 * two experience values. The fields are private and reached through plain getters and setters.
 */
public class UserInfoRequest extends BaseRequest {
    /**
     * Birth month and year are separate ints with no range check, and both read 0 until they are
     * set.
     */
    private int birthMonth;
    private int birthYear;
    private String headUrl;
    /**
     * The getter and setter hand over the same list reference without copying it, so if the caller
     * changes the list after passing it in, the change shows in this request too, and a null list
     * stays null.
     */
    private List<Long> learnExperience;
    private String nickName;
    /**
     * A single long value, while learnExperience is a list of Long ids; the explicit 0 only
     * repeats the default value for a long.
     */
    private long paintingExperience = 0;
    private int sex;

    public int getBirthMonth() {
        return this.birthMonth;
    }

    public int getBirthYear() {
        return this.birthYear;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public List<Long> getLearnExperience() {
        return this.learnExperience;
    }

    public String getNickName() {
        return this.nickName;
    }

    public long getPaintingExperience() {
        return this.paintingExperience;
    }

    public int getSex() {
        return this.sex;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setLearnExperience(List<Long> learnExperience) {
        this.learnExperience = learnExperience;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPaintingExperience(long paintingExperience) {
        this.paintingExperience = paintingExperience;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
