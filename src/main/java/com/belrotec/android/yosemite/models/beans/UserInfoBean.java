/*
 * Account record that extends ApiResult and adds private snake_case fields with matching getters
 * and setters. The accessor names keep the underscores, such as getNick_name. No method computes,
 * checks or links values, so each getter returns only what its setter last stored, or 0 and null
 * when none was set.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.models.ApiResult;

public class UserInfoBean extends ApiResult {
    private String birth_date;
    /**
     * camp_remain, course_num, intensive_remain and main_remain are floats, so they can hold
     * fractional amounts such as 1.5 rather than whole counts.
     */
    private float camp_remain;
    private float course_num;
    /**
     * Stored as a bare int with no range check; any integer is kept as given.
     */
    private int gender;
    private float intensive_remain;
    private float main_remain;
    /**
     * The redirect and url fields are plain strings and are never parsed or checked as addresses
     * here.
     */
    private String mall_redirect;
    private String nick_name;
    private String rank_level_url;
    private String self_test_url;
    /**
     * student_id and trophy_num are ints that default to 0 when unset.
     */
    private int student_id;
    private String teacher_redirect;
    private int trophy_num;
    public String getBirth_date() {
        return birth_date;
    }

    public float getCamp_remain() {
        return camp_remain;
    }

    public float getCourse_num() {
        return course_num;
    }

    public int getGender() {
        return gender;
    }

    public float getIntensive_remain() {
        return intensive_remain;
    }

    public float getMain_remain() {
        return main_remain;
    }

    public String getMall_redirect() {
        return mall_redirect;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getRank_level_url() {
        return rank_level_url;
    }

    public String getSelf_test_url() {
        return self_test_url;
    }

    public int getStudent_id() {
        return student_id;
    }

    public String getTeacher_redirect() {
        return teacher_redirect;
    }

    public int getTrophy_num() {
        return trophy_num;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public void setCamp_remain(float camp_remain) {
        this.camp_remain = camp_remain;
    }

    public void setCourse_num(float course_num) {
        this.course_num = course_num;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIntensive_remain(float intensive_remain) {
        this.intensive_remain = intensive_remain;
    }

    public void setMain_remain(float main_remain) {
        this.main_remain = main_remain;
    }

    public void setMall_redirect(String mall_redirect) {
        this.mall_redirect = mall_redirect;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setRank_level_url(String rank_level_url) {
        this.rank_level_url = rank_level_url;
    }

    public void setSelf_test_url(String self_test_url) {
        this.self_test_url = self_test_url;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public void setTeacher_redirect(String teacher_redirect) {
        this.teacher_redirect = teacher_redirect;
    }

    public void setTrophy_num(int trophy_num) {
        this.trophy_num = trophy_num;
    }
}
