/*
 * Gson model for the STS token JSON held in a signature's ossToken string: a single "credentials"
 * object whose four strings become an OSSFederationToken for the upload client.
 */
package com.hm.kids.http.alioss;

import com.google.gson.annotations.SerializedName;

public class HmOssAliTokenItem {

    /**
     * Null when the JSON has no "credentials" object, which the upload service treats as a token
     * failure.
     */
    private TokenItem credentials;

    @Override
    public String toString() {
        return "OssAliTokenItem{" +
                "credentials=" + credentials +
                '}';
    }

    public TokenItem getCredentials() {
        return credentials;
    }

    public void setCredentials(TokenItem credentials) {
        this.credentials = credentials;
    }

    public static class TokenItem {
        @Override
        public String toString() {
            return "TokenItem{" +
                    "accessKeyId='" + accessKeyId + '\'' +
                    ", accessKeySecret='" + accessKeySecret + '\'' +
                    ", securityToken='" + securityToken + '\'' +
                    ", expiration='" + expiration + '\'' +
                    '}';
        }

        /**
         * Each key accepts an alternate JSON name, so "accessKeyId" or "tmpSecretId",
         * "accessKeySecret" or "tmpSecretKey", and "securityToken" or "sessionToken" each fill the
         * same field. A missing key leaves the field null.
         */
        @SerializedName(value = "accessKeyId", alternate = {"tmpSecretId"})
        private String accessKeyId;
        @SerializedName(value = "accessKeySecret", alternate = {"tmpSecretKey"})
        private String accessKeySecret;
        @SerializedName(value = "securityToken", alternate = {"sessionToken"})
        private String securityToken;
        /**
         * This field has no alternate name, so only an "expiration" key fills it, and the value
         * stays a raw string.
         */
        private String expiration;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        public String getExpiration() {
            return expiration;
        }

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }
    }
}
