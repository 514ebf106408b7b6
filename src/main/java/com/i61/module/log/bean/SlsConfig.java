/*
 * Holds the settings for uploading to the Aliyun log service. getNosensitiveConfig builds it from
 * a remote response and stores it on AliyunLogUploadUtils, passing the app code as both the client
 * tag and the appcode. Fields are plain get/set pairs, except that the endpoint getter adds a
 * scheme to the stored value.
 */
package com.i61.module.log.bean;

import androidx.annotation.Keep;

@Keep
public class SlsConfig {
    private String client_tag;
    private String aliyun_appcode;
    private String aliyun_endpoint;
    private String aliyun_project;
    private String aliyun_logstore;
    private boolean isDebug;

    public SlsConfig(String client_tag, String aliyun_appcode, String aliyun_endpoint, String aliyun_project, String aliyun_logstore, boolean isDebug) {
        this.client_tag = client_tag;
        this.aliyun_appcode = aliyun_appcode;
        this.aliyun_endpoint = aliyun_endpoint;
        this.aliyun_project = aliyun_project;
        this.aliyun_logstore = aliyun_logstore;
        this.isDebug = isDebug;
    }

    public String getAliyun_appcode() {
        return aliyun_appcode;
    }

    public String getAliyun_endpoint() {
        if(aliyun_endpoint != null && ! aliyun_endpoint.startsWith("https://") ) {
            return "https://" + aliyun_endpoint;
        }
        return aliyun_endpoint;
    }

    public String getAliyun_logstore() {
        return aliyun_logstore;
    }

    public String getAliyun_project() {
        return aliyun_project;
    }

    public String getClient_tag() {
        return client_tag;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setAliyun_appcode(String aliyun_appcode) {
        this.aliyun_appcode = aliyun_appcode;
    }

    public void setAliyun_endpoint(String aliyun_endpoint) {
        this.aliyun_endpoint = aliyun_endpoint;
    }

    public void setAliyun_logstore(String aliyun_logstore) {
        this.aliyun_logstore = aliyun_logstore;
    }

    public void setAliyun_project(String aliyun_project) {
        this.aliyun_project = aliyun_project;
    }

    public void setClient_tag(String client_tag) {
        this.client_tag = client_tag;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

}
