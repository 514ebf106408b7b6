/*
 * Static helpers for version strings, plus two layout ratio constants.
 */
package com.fendadex.obberen.pad.config;

public class Constants {

    /**
     * 应用版本信息
     * versionName:app版本号
     */
    public static String appShowVersion() {
        // Appends fixVersion to the package version name, so with the default empty fixVersion it
        // matches appVersion. Both read values filled in by KLConfigs.build.
        return KLConfigs.versionName() + KLConfigs.getStaticConfig().fixVersion;
    }

    public static String appVersion() {
        return KLConfigs.versionName();
    }

    public static float LIVE_LAYOUT_16_9 = 1.55f;
    public static float LIVE_LAYOUT_19_9 = 2.16f;
}
