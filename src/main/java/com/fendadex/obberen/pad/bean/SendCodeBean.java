/*
 * Carries a mobile number and area code with one of two sets of captcha fields, chosen by
 * constructor: one takes nECaptchaValidate and msgType, the other captchaVerifyCode, happySalt,
 * appSceneKey and captchaSencondCode. Fields the chosen constructor skips stay null, or false for
 * happySalt, unless a setter fills them.
 */
package com.fendadex.obberen.pad.bean;

public class SendCodeBean {
    private String mobile;
    private String areaCode;
    private String nECaptchaValidate;
    private String msgType;

    private String captchaVerifyCode;
    /**
     * Primitive boolean, so the four-argument constructor leaves it false.
     */
    private boolean  happySalt;

    public String getAppSceneKey() {
        return appSceneKey;
    }

    public void setAppSceneKey(String appSceneKey) {
        this.appSceneKey = appSceneKey;
    }

    private String appSceneKey;

    public String getCaptchaSencondCode() {
        return captchaSencondCode;
    }

    public void setCaptchaSencondCode(String captchaSencondCode) {
        this.captchaSencondCode = captchaSencondCode;
    }

    private String captchaSencondCode;





    public String getCaptchaVerifyCode() {
        return captchaVerifyCode;
    }

    public void setCaptchaVerifyCode(String captchaVerifyCode) {
        this.captchaVerifyCode = captchaVerifyCode;
    }

    public boolean  isHappySalt() {
        return happySalt;
    }

    public void setHappySalt(boolean happySalt) {
        this.happySalt = happySalt;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Accessors keep the field's lowercase leading n, giving getnECaptchaValidate rather than
     * getNECaptchaValidate.
     */
    public String getnECaptchaValidate() {
        return nECaptchaValidate;
    }

    public void setnECaptchaValidate(String nECaptchaValidate) {
        this.nECaptchaValidate = nECaptchaValidate;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * Leaves captchaVerifyCode, appSceneKey and captchaSencondCode null and happySalt false.
     */
    public SendCodeBean(String mobile, String areaCode, String nECaptchaValidate, String msgType) {
        this.mobile = mobile;
        this.areaCode = areaCode;
        this.nECaptchaValidate = nECaptchaValidate;
        this.msgType = msgType;
    }

    /**
     * Leaves nECaptchaValidate and msgType null.
     */
    public SendCodeBean(String mobile, String areaCode, String captchaVerifyCode, boolean happySalt, String appSceneKey, String captchaSencondCode) {
        this.mobile = mobile;
        this.areaCode = areaCode;
        this.captchaVerifyCode = captchaVerifyCode;
        this.happySalt = happySalt;
        this.appSceneKey = appSceneKey;
        this.captchaSencondCode = captchaSencondCode;
    }
}
