/*
 * Holds fixed storage paths and small app constants as static values, computed once when the class
 * loads. The files and cache roots prefer external app storage and fall back to internal storage
 * when the external path is empty. Each subfolder path is one of those two roots with a fixed
 * suffix appended.
 */
package com.belrotec.android.yosemite.base;

import android.content.Context;

import com.blankj.utilcode.util.PathUtils;

public class BelrotecUtil {

    // 区分应用内部和外部存储
    private static final String appFilesPath =
            PathUtils.getExternalAppFilesPath().isEmpty() ?
                    PathUtils.getInternalAppFilesPath() : PathUtils.getExternalAppFilesPath();
    private static final String appCachePath =
            PathUtils.getExternalAppCachePath().isEmpty() ?
                    PathUtils.getInternalAppCachePath() : PathUtils.getExternalAppCachePath();

    // 课程
    private static final String coursePath = appFilesPath + "/courses";
    /**
     * Gives the files root plus /courses, for example <root>/courses. It cannot change during the
     * process, because the root is resolved only once.
     */
    public static String getCoursePath() {
        return coursePath;
    }

    // 日志
    private static final String logPath = appFilesPath + "/logs";

    // 课程日志
    private static final String logClassPath = appFilesPath + "/logs_class";
    /**
     * Unlike the plain logs folder, this one sits under the files root and has a public getter.
     */
    public static String getLogClassPath() {
        return logClassPath;
    }

    // 课程截图
    private static final String screenshotPath = appCachePath + "/screenshots";

    // Apk安装包存储
    private static final String apkPath = appCachePath + "/apk";
    /**
     * Lives under the cache root rather than the files root.
     */
    public static String getApkPath() {
        return apkPath;
    }

    public static int getProductId() {
        return 1;
    }

    /**
     * Returns true only for ids 0 and 12, so for example 5 gives false.
     */
    public static boolean isMainCourse(int id) {
        if (id == 0 || id == 12)
            return true;
        return false;
    }

    public static void uploadLogsRightNow(Context context, boolean force) {
    }
}
