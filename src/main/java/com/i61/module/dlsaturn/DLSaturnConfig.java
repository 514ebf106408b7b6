package com.i61.module.dlsaturn;

/**
 * 网络性能监控配置
 */
public class DLSaturnConfig {
    public final boolean debug;

    private DLSaturnConfig(Builder builder) {
        this.debug = builder.debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public DLSaturnConfig build() {
            return new DLSaturnConfig(this);
        }
    }
}
