/*
 * Plain configuration for the logging module, filled through ConfigBuilder and read once by
 * LogManagerImp.initConfig, which replaces missing values with defaults. An empty xLogPath or
 * zipLogPath becomes a directory under the app files dir, and a cacheDays of zero or less keeps
 * the default of 10 days. The class is marked @Keep so code shrinking leaves its fields as they
 * are.
 */
package com.i61.module.log.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

@Keep
public class LogConfig {
    /**
     * 是否开启debug模式，默认：false
     */
    public boolean debug;
    /**
     * xlog日志存放地址，默认：/data/data/包名/files/——log
     */
    public String xLogPath;
    /**
     * 压缩之后文件存放地址，默认：/data/data/包名/files/——zipLog
     */
    public String zipLogPath;
    /**
     * 日志保存时间，单位：天，默认：10天
     */
    public int cacheDays;
    /**
     * 额外path地址配置
     */
    public List<ExtraPathConfig> extraPathConfigs;

    /**
     * Only debug and the extra paths have setters here, so a built config carries null paths and
     * zero cacheDays, and initConfig swaps these for its defaults.
     */
    public static class ConfigBuilder {

        private boolean debug;
        private String xLogPath;
        private String zipLogDirPath;
        private int cacheDays;
        private List<ExtraPathConfig> extraPathConfigs;

        public ConfigBuilder() {

        }

        /**
         * Each call returns a new LogConfig. The extra-path list is assigned by reference, so
         * later changes to the caller's list show up in the config.
         */
        public LogConfig build() {
            LogConfig config = new LogConfig();
            config.debug = debug;
            config.xLogPath = xLogPath;
            config.zipLogPath = zipLogDirPath;
            config.cacheDays = cacheDays;
            config.extraPathConfigs = extraPathConfigs;
            return config;
        }

        /**
         * 是否开启debug模式
         *
         * @param debug true/false
         * @return ConfigBuilder
         */
        public ConfigBuilder setDebug(@NonNull boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * 设置额外需要压缩的地址
         */
        public ConfigBuilder setExtraPathConfigs(@Nullable List<ExtraPathConfig> extraPathConfigs) {
            this.extraPathConfigs = extraPathConfigs;
            return this;
        }
    }

}
