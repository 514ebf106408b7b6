// Stand-in for the Tencent COS XML SDK (com.tencent.cos.xml / com.tencent.qcloud): where the service sends requests (region or custom host, scheme, timeouts).
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    final String region;
    final boolean https;
    final String hostFormat;
    final int connectionTimeout;
    final int socketTimeout;

    private CosXmlServiceConfig(Builder builder) {
        region = builder.region;
        https = builder.https;
        hostFormat = builder.hostFormat;
        connectionTimeout = builder.connectionTimeout;
        socketTimeout = builder.socketTimeout;
    }

    /** The host of a bucket: the custom host if one is set, else the region's COS host. */
    public String getHost(String bucket) {
        return hostFormat != null ? hostFormat : bucket + ".cos." + region + ".myqcloud.com";
    }

    public String getScheme() {
        return https ? "https" : "http";
    }

    public static class Builder {
        private String region;
        private boolean https = true;
        private String hostFormat;
        private int connectionTimeout = 15000;
        private int socketTimeout = 30000;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setHostFormat(String hostFormat) {
            this.hostFormat = hostFormat;
            return this;
        }

        public Builder setConnectionTimeout(int timeout) {
            this.connectionTimeout = timeout;
            return this;
        }

        public Builder setSocketTimeout(int timeout) {
            this.socketTimeout = timeout;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
