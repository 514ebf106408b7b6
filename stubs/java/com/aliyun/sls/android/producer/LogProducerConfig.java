// Stand-in for the Aliyun SLS log producer (com.aliyun.sls.android.producer): where logs go (endpoint, project, store, STS credentials) and how they are kept.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogProducerConfig {
    final String endpoint;
    final String project;
    final String logstore;
    String accessKeyId;
    String accessKeySecret;
    String securityToken;
    String topic;
    final Map<String, String> tags = new LinkedHashMap<>();
    boolean persistent;
    String persistentFilePath;

    public LogProducerConfig(String endpoint, String project, String logstore, String accessKeyId,
                             String accessKeySecret, String securityToken) {
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
        resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
    }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }

    public void setPacketLogBytes(int bytes) {
    }

    public void setPacketLogCount(int count) {
    }

    public void setPacketTimeout(int timeoutMs) {
    }

    public void setMaxBufferLimit(int bytes) {
    }

    public void setSendThreadCount(int count) {
    }

    public void setPersistent(int persistent) {
        this.persistent = persistent != 0;
    }

    public void setPersistentFilePath(String path) {
        this.persistentFilePath = path;
    }

    public void setPersistentForceFlush(int forceFlush) {
    }

    public void setPersistentMaxFileCount(int count) {
    }

    public void setPersistentMaxFileSize(int bytes) {
    }

    public void setPersistentMaxLogCount(int count) {
    }
}
