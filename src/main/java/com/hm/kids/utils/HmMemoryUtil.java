/*
 * Reports device RAM through ActivityManager and free disk space through StatFs. A helper converts
 * byte counts to KB, MB or GB and rounds them. The overloads that take a unit and a decimal count
 * read the raw byte value and pass it to formatMem.
 */
package com.hm.kids.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;

import com.blankj.utilcode.util.FileUtils;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;

import java.math.BigDecimal;

public class HmMemoryUtil {
    /**
     * 获得可用内存
     */
    public static long getAvailMem(Context context) {
        return getMemoryInfo(context).availMem;
    }

    /**
     * 获得系统总内存
     */
    public static long getTotalMem(Context context) {
        return getMemoryInfo(context).totalMem;
    }

    /**
     * Fills a new MemoryInfo on each call, so the values reflect the moment of the query.
     */
    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }


    /**
     * 获得可用内存
     */
    public static double getAvailMem(Context context, int unit, int decimal) {
        long mem = getAvailMem(context);
        return formatMem(mem, unit, decimal);
    }

    /**
     * 获得系统总内存
     */
    public static double getTotalMem(Context context, int unit, int decimal) {
        long mem = getTotalMem(context);
        return formatMem(mem, unit, decimal);
    }

    /**
     * 格式化内存
     */
    public static double formatMem(long mem, int unit, int decimal) {
        double result;//保存最终结果
        // unit must be exactly 1024, 1048576 or 1073741824; any other value, including 0, leaves
        // the result in bytes.
        switch (unit) {
            case 1024:
                result = mem / 1024.0;//除以1024，获得以KB为单位的大小
                break;
            case 1048576:
                result = mem / (1024.0 * 1024);//除以1048576，获得以M为单位的大小
                break;
            case 1073741824:
                result = mem / (1024.0 * 1024 * 1024);//除以1073741824，获得以G为单位的大小
                break;
            default:
                result = mem;//除以1，获得以B为单位的大小
                break;
        }
        // Rounds half-up to decimal places. For example, 1,500,000 bytes with unit 1048576 gives
        // 1.43051… MB, and with decimal 2 that becomes 1.43.
        BigDecimal big = new BigDecimal(result);
        result = big.setScale(decimal, BigDecimal.ROUND_HALF_UP).doubleValue();
        return result;
    }

    /**
     * StatFs 可以读取 sdcard、系统磁盘存储，大小
     */
    public static long getDiskAvailableSize() {
        // Creates the course directory first so StatFs has an existing path to query.
        FileUtils.createOrExistsDir(KlzzFileUtils.getCodeCoursePath());
        StatFs sf = new StatFs(KlzzFileUtils.getCodeCoursePath());

        // Free bytes available to the app on the filesystem that holds that directory.
        return sf.getAvailableBytes();
    }
}
