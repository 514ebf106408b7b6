package com.i61.module.log.impl.network.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * OSS临时凭证及上传位置
 */
@Keep
public class OssStsAuthRsp {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;
    private String endpoint;
    private List<ResourceRespDto> resourceRespDtos;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public List<ResourceRespDto> getResourceRespDtos() {
        return resourceRespDtos;
    }

    @Keep
    public static class ResourceRespDto {
        private String bucket;
        private String path;
        private String server;

        public String getBucket() {
            return bucket;
        }

        public String getPath() {
            return path;
        }

        public String getServer() {
            return server;
        }
    }
}
