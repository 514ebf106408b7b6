package com.i61.module.log.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期、文件名与进程相关的工具方法
 */
public class ExtraUtil {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String ZIP_PREFIX = "log_";
    private static final String TODAY_ZIP_PREFIX = "todayLog_";
    private static final String ZIP_SUFFIX = ".zip";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        f.setLenient(false);
        return f;
    }

    public static String getToday() {
        return format().format(new Date());
    }

    public static String getBeforeDay(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return format().format(c.getTime());
    }

    public static boolean validDate(String date) {
        if (TextUtils.isEmpty(date)) return false;
        try {
            return format().format(format().parse(date)).equals(date);
        } catch (ParseException e) {
            return false;
        }
    }

    /** 起止日期当天的0点到结束日期次日0点, 无效日期返回null */
    public static long[] getRange(String start, String end) {
        try {
            return new long[]{format().parse(start).getTime(), format().parse(end).getTime() + DAY};
        } catch (ParseException e) {
            return null;
        }
    }

    public static String genZipFileName(String start, String end) {
        return ZIP_PREFIX + start + "_" + end + ZIP_SUFFIX;
    }

    public static String genTodayZipFileName(String start, String end) {
        return TODAY_ZIP_PREFIX + start + "_" + end + ZIP_SUFFIX;
    }

    private static String[] dates(String zipName) {
        if (zipName == null || !zipName.endsWith(ZIP_SUFFIX)) return null;
        String[] parts = zipName.substring(0, zipName.length() - ZIP_SUFFIX.length()).split("_");
        if (parts.length != 3 || !validDate(parts[1]) || !validDate(parts[2])) return null;
        return parts;
    }

    public static String getLogDateStart(String zipName) {
        String[] d = dates(zipName);
        return d == null ? null : d[1];
    }

    public static String getLogDateEnd(String zipName) {
        String[] d = dates(zipName);
        return d == null ? null : d[2];
    }

    /** 删除目录下修改时间早于days天前的文件 */
    public static void clearExpiredFiles(String dirPath, int days) {
        if (TextUtils.isEmpty(dirPath) || days <= 0) return;
        File[] files = new File(dirPath).listFiles();
        if (files == null) return;
        long limit = System.currentTimeMillis() - days * DAY;
        for (File f : files) {
            if (f.isFile() && f.lastModified() < limit) {
                f.delete();
            }
        }
    }

    public static void saveTodayLogInitTime(String cachePath) {
        SharedPreferencesUtil.getInstance().putString("log_init_time_" + getToday(), String.valueOf(System.currentTimeMillis()));
    }

    public static String wrapProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return null;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName.replace(":", "_");
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        String name = wrapProcessName(context);
        return name == null || name.equals(context.getPackageName());
    }
}
