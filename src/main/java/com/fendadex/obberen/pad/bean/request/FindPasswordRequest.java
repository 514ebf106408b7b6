/*
 * Bundles the six inputs of a password-reset request, set once through the constructor. With no
 * getters or setters, its private fields can be read only by reflection.
 */
package com.fendadex.obberen.pad.bean.request;

public class FindPasswordRequest {
    private String mobile;

    private String smsCode;

    private int areaCode;

    private String password;

    /**
     * happySalt is a boxed Boolean, so it can be passed as null as well as true or false.
     */
    private Boolean happySalt;

    private String source;

    public FindPasswordRequest(String mobile, String smsCode, int areaCode, String password, Boolean happySalt, String source) {
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.areaCode = areaCode;
        this.password = password;
        this.happySalt = happySalt;
        this.source = source;
    }
}
