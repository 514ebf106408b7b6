package com.fendadex.obberen.pad.bean;

/**
 * The result of a WeChat sign-in: the auth code, or the error code.
 */
public class WXLoginBean {
    private String code;
    private int errCode;

    public WXLoginBean(int errCode, String code) {
        this.errCode = errCode;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
