/*
 * Data holder for upload parameters: region, bucket, object path and a JSON-encoded ossToken, plus
 * a driver name, a list of driver entries, a domain and an id. The upload service reads region,
 * bucket, path and ossToken. The token string is parsed separately into HmOssAliTokenItem.
 */
package com.hm.kids.http.alioss;

import java.util.List;

public class HmOssSignature {

    /**
     * The region goes into both the client endpoint host and the single-put result URL.
     */
    private String region;
    private String bucket;
    /**
     * Used as the object key for the upload and as the path part of the single-put result URL.
     */
    private String path;
    private String driver;
    private String ossDomain;
    /**
     * Holds JSON text rather than a parsed object. A null or empty value makes the upload fail
     * before any client is built.
     */
    private String ossToken;
    private List<driver> drivers;
    private int id;

    public HmOssSignature() {
    }

    public String getBucket() {
        return bucket;
    }

    public String getDriver() {
        return driver;
    }

    public List<driver> getDrivers() {
        return drivers;
    }

    public int getId() {
        return id;
    }

    public String getOssDomain() {
        return ossDomain;
    }

    public String getOssToken() {
        return ossToken;
    }

    public String getPath() {
        return path;
    }

    public String getRegion() {
        return region;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public void setDrivers(List<driver> drivers) {
        this.drivers = drivers;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOssDomain(String ossDomain) {
        this.ossDomain = ossDomain;
    }

    public void setOssToken(String ossToken) {
        this.ossToken = ossToken;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String toString() {
        return "OssToken{" +
                "ossDomain='" + ossDomain + '\'' +
                ", ossToken='" + ossToken + '\'' +
                ", region='" + region + '\'' +
                ", bucket='" + bucket + '\'' +
                ", id='" + id + '\'' +
                ", path='" + path + '\'' +
                ", driver='" + driver + '\'' +
                ", drivers=" + drivers +
                '}';
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing HmOssSignature. It pairs a
     * driver name with an integer sort value.
     */
    public class driver {

        int sort;
        private String driver;

        public String getDriver() {
            return driver;
        }

        public int getSort() {
            return sort;
        }

        public void setDriver(String driver) {
            this.driver = driver;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        @Override
        public String toString() {
            return "driver{" +
                    "driver='" + driver + '\'' +
                    ", sort=" + sort +
                    '}';
        }
    }
}
