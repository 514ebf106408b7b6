package com.fendadex.obberen.pad.bean;

/** Stored by {@link LastLoginUserBeanDoKV}. */
public class LastLoginUserBean {
    private int areaCode;
    private String phone;

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
