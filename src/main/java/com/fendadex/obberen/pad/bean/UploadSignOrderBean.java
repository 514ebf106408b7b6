/*
 * Holds upload storage settings with direct getters and setters: bucket, endpoint, region, domain,
 * token, path, id, a driver name and a list of driver entries. toString renders them all as one
 * line of text. Each driver entry pairs a driver name with an int sort value.
 */
package com.fendadex.obberen.pad.bean;

import java.util.List;

public class UploadSignOrderBean {

    private String bucket;
    private String driver;
    private String endpoint;
    private int id;
    private String ossDomain;
    private String ossToken;
    private String path;
    private String region;
    private List<driver> drivers;

    public String getBucket() {
        return bucket;
    }

    public String getDriver() {
        return driver;
    }

    public List<driver> getDrivers() {
        return drivers;
    }

    public String getEndpoint() {
        return endpoint;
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

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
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

    /**
     * Writes every field, including ossToken, under the label OssSignature. The drivers list is
     * printed through List.toString, which calls each entry's own toString, or prints null when no
     * list was set.
     */
    @Override
    public String toString() {
        return "OssSignature{" +
                "ossDomain='" + ossDomain + '\'' +
                ", ossToken='" + ossToken + '\'' +
                ", region='" + region + '\'' +
                ", bucket='" + bucket + '\'' +
                ", endpoint='" + endpoint + '\'' +
                ", id=" + id +
                ", path='" + path + '\'' +
                ", driver='" + driver + '\'' +
                ", drivers=" + drivers +
                '}';
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing UploadSignOrderBean and
     * must be created from outside as outer.new driver(). Its field driver shadows the outer field
     * of the same name, so inside this class the name refers to the entry's own value.
     */
    public class driver {

        private String driver;
        /**
         * Has no access modifier, so code in the same package can read or write it directly, not
         * only through the accessors.
         */
        int sort;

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
