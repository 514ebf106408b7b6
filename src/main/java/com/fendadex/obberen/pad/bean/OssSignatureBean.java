package com.fendadex.obberen.pad.bean;

/**
 * The upload credentials the server hands out for one file (COS bucket, region, domain, token), with the id of the saved file.
 */
public class OssSignatureBean {
    private int id;
    private String bucket;
    private String region;
    private String ossDomain;
    private OssTokenBean ossToken;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getOssDomain() {
        return ossDomain;
    }

    public void setOssDomain(String ossDomain) {
        this.ossDomain = ossDomain;
    }

    public OssTokenBean getOssToken() {
        return ossToken;
    }

    public void setOssToken(OssTokenBean ossToken) {
        this.ossToken = ossToken;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The temporary COS credentials and their time window (seconds). */
    public static class OssTokenBean {
        private long startTime;
        private long expiredTime;
        private Credentials credentials;

        public long getStartTime() {
            return startTime;
        }

        public long getExpiredTime() {
            return expiredTime;
        }

        public Credentials getCredentials() {
            return credentials;
        }
    }

    public static class Credentials {
        private String tmpSecretId;
        private String tmpSecretKey;
        private String sessionToken;

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }

        public String getSessionToken() {
            return sessionToken;
        }
    }
}
