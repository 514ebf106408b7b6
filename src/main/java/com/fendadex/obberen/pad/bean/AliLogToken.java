/*
 * Holds one temporary access credential set as plain Strings: a request id, a key id, a key
 * secret, a security token and an expiration, each with a getter and setter and no checks. @Keep
 * tells Android code shrinking to leave the class and its members in place.
 */
package com.fendadex.obberen.pad.bean;

import androidx.annotation.Keep;

@Keep
public class AliLogToken {

    private String requestId;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Kept as the raw String received; nothing here parses it or compares it with the current
     * time.
     */
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    /**
     * Lists all five fields in declaration order, each value wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "AliLogToken{" +
                "requestId='" + requestId + '\'' +
                ", accessKeyId='" + accessKeyId + '\'' +
                ", accessKeySecret='" + accessKeySecret + '\'' +
                ", securityToken='" + securityToken + '\'' +
                ", expiration='" + expiration + '\'' +
                '}';
    }
}
