/*
 * Holds a single verification code token string, null until setVerificationCodeToken is called.
 */
package com.fendadex.obberen.pad.bean;

public class RspSmsCode {
    private String verificationCodeToken;

    public String getVerificationCodeToken() {
        return verificationCodeToken;
    }

    public void setVerificationCodeToken(String verificationCodeToken) {
        this.verificationCodeToken = verificationCodeToken;
    }
}
