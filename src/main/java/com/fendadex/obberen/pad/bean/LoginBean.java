package com.fendadex.obberen.pad.bean;

/**
 * The body of the login API (see its request interface): the phone with an SMS code, or with a password.
 */
public class LoginBean {
    private String mobile;
    private Integer code;
    private String password;
    private int areaCode;
    private String deviceId;

    /** Signs in with the SMS code. */
    public LoginBean(String mobile, int code, int areaCode, String deviceId) {
        this.mobile = mobile;
        this.code = code;
        this.areaCode = areaCode;
        this.deviceId = deviceId;
    }

    /** Signs in with the password. */
    public LoginBean(String mobile, String password, int areaCode, String deviceId) {
        this.mobile = mobile;
        this.password = password;
        this.areaCode = areaCode;
        this.deviceId = deviceId;
    }

    public String getMobile() {
        return mobile;
    }

    public int getAreaCode() {
        return areaCode;
    }
}
