/*
 * Groups a list of token entries with a callback id, a path and an int isOpen value. Each
 * TokenItem carries one credential set together with the bucket and endpoint it applies to. Both
 * classes are marked @Keep so Android code shrinking leaves their names and members intact; they
 * define only getters, setters and toString, with no checks on any value.
 */
package com.fendadex.obberen.pad.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AliToken {

    /**
     * Null until set; getTokens returns this same list instance, so changes made through it show
     * up here.
     */
    private List<TokenItem> tokens;
    private String callbackId;
    private String path;
    /**
     * Stored as an int rather than a boolean, and nothing here limits which values it may take.
     */
    private int isOpen;

    public String getCallbackId() {
        return callbackId;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public String getPath() {
        return path;
    }

    public List<TokenItem> getTokens() {
        return tokens;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTokens(List<TokenItem> tokens) {
        this.tokens = tokens;
    }

    /**
     * Relies on the list's own toString, which in turn calls TokenItem.toString for each entry.
     */
    @Override
    public String toString() {
        return "AliToken{" +
                "tokens=" + tokens +
                ", callbackId='" + callbackId + '\'' +
                ", path='" + path + '\'' +
                ", isOpen=" + isOpen +
                '}';
    }

    /**
     * A non-static inner class, so every instance is tied to an enclosing AliToken and cannot be
     * constructed without one.
     */
    @Keep
    public class TokenItem {

        /**
         * Most field names start with a capital letter while tokenName and endpoint do not; the
         * setters assign through the bare field name, which works because the lowercase parameters
         * do not shadow the capitalised fields.
         */
        private int StatusCode;
        private String tokenName;
        private String AccessKeyId;
        private String AccessKeySecret;
        private String Expiration;
        private String SecurityToken;
        private String Bucket;
        private String endpoint;

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public String getBucket() {
            return Bucket;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public String getExpiration() {
            return Expiration;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public int getStatusCode() {
            return StatusCode;
        }

        public String getTokenName() {
            return tokenName;
        }

        public void setAccessKeyId(String accessKeyId) {
            AccessKeyId = accessKeyId;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            AccessKeySecret = accessKeySecret;
        }

        public void setBucket(String bucket) {
            Bucket = bucket;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public void setExpiration(String expiration) {
            Expiration = expiration;
        }

        public void setSecurityToken(String securityToken) {
            SecurityToken = securityToken;
        }

        public void setStatusCode(int statusCode) {
            StatusCode = statusCode;
        }

        public void setTokenName(String tokenName) {
            this.tokenName = tokenName;
        }

        /**
         * Prints every field in declaration order, with the string values in single quotes.
         */
        @Override
        public String toString() {
            return "TokenItem{" +
                    "StatusCode=" + StatusCode +
                    ", tokenName='" + tokenName + '\'' +
                    ", AccessKeyId='" + AccessKeyId + '\'' +
                    ", AccessKeySecret='" + AccessKeySecret + '\'' +
                    ", Expiration='" + Expiration + '\'' +
                    ", SecurityToken='" + SecurityToken + '\'' +
                    ", Bucket='" + Bucket + '\'' +
                    ", endpoint='" + endpoint + '\'' +
                    '}';
        }
    }
}
