/*
 * Holds the current launcher kind and a launch data string in static fields, shared across the
 * process until a setter replaces them.
 */
package com.fendadex.obberen.pad.common.layalaunchdata;

import com.fendadex.obberen.pad.enums.LauncherEnum;

//launchData 存储中间层
public class LayaLaunchDataAdaptor {
    /**
     * Starts as EMPTY, and data starts as null.
     */
    private static LauncherEnum currentLauncherEnum = LauncherEnum.EMPTY;
    private static String data;

    public static LauncherEnum getCurrentLauncherEnum() {
        return currentLauncherEnum;
    }

    public static String getData() {
        return data;
    }

    public static void setCurrentLauncherEnum(LauncherEnum launcherEnum) {
        currentLauncherEnum = launcherEnum;
    }

    public static void setData(String data) {
        LayaLaunchDataAdaptor.data = data;
    }
}
