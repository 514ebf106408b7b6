/*
 * Rates the device on a 0 to 2 scale from total RAM, read from the first line of /proc/meminfo,
 * and available RAM, read from ActivityManager. The two are weighted 30/70, clamped, and the
 * result is cached in a static field. The other helpers read the cpu0 frequency from sysfs, round
 * values to two decimals, and flag low-end devices by RAM size or Android version.
 */
package com.fendadex.obberen.pad.utils.system;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.Utils;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 性能等级最低 0 最高 2
 */
public class PerformanceUtils {

    /**
     * -1 means not computed yet. The first getPerformanceLevel call stores its result here, and
     * later calls return it without rereading memory.
     */
    private static int checkedPerformance = -1;

    //获取总运存大小
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static double getTotalSpace() {
        // The first line of meminfo holds MemTotal in kB.
        String memInfoPath = "proc/meminfo";// 系统内存信息文件
        String firstLine;
        double initial_memory = 0;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(memInfoPath);
            bufferedReader = new BufferedReader(fileReader);
            firstLine = bufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
            char[] cs = firstLine.toCharArray();
            StringBuffer buffer = new StringBuffer();
            // Keeps only the digits, so "MemTotal: 3874520 kB" becomes 3874520. Converted below,
            // that gives 3874520 × 1024 / 1073741824 ≈ 3.695 GB.
            for (char c : cs) {
                if (c >= '0' && c <= '9') {
                    buffer.append(c);
                }
            }
            // If the file cannot be opened or read, the method returns 0, which callers treat as
            // unknown.
            initial_memory = Float.valueOf((float) Long.parseLong(buffer.toString())
                    * 1024 / (1024 * 1024 * 1024));// 换算单位为GB
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileReader != null && bufferedReader != null) {
                try {
                    fileReader.close();
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return initial_memory;
    }

    //获取可用内存大小
    public static double getRAMGB() {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Converts bytes to GB. For example, 1610612736 bytes gives 1.5.
        return mi.availMem * 1.0D / (1024 * 1024 * 1024);
    }

    @SuppressLint("DefaultLocale")
    public static double getAllRamGb() {
        return roundToTwoDecimalPlaces(PerformanceUtils.getTotalSpace());
    }

    @SuppressLint("DefaultLocale")
    public static float getAvailRamGb() {
        return roundToTwoDecimalPlaces(PerformanceUtils.getRAMGB());
    }

    public static float roundToTwoDecimalPlaces(double value) {
        // 创建 BigDecimal 对象
        BigDecimal bigDecimal = new BigDecimal(Double.toString(value));
        // 设置精度为 2 位小数并指定舍入模式为 HALF_UP
        bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        // 返回调整后的值
        return bigDecimal.floatValue();
    }

    /**
     * 是否是低端机..
     */
    public static boolean isLowEndDevice() {
        double memory = PerformanceUtils.getTotalSpace();
        // A total of 0, meaning unreadable, skips the RAM test. A 3.7 GB device returns true here.
        // Otherwise any device below Android 10 (API 29) counts as low-end.
        if (memory > 0.0D && memory < 5.0D) {
            return true;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static int getCurCPU() {
        FileReader fr = null;
        BufferedReader br = null;
        int freq = 0;
        try {
            // This sysfs file reports the current frequency of cpu0 in kHz. The method returns 0
            // if it cannot be opened or read.
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            br = new BufferedReader(fr);
            // 读取并设置
            freq = Integer.parseInt(br.readLine().trim());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 关闭并释放资源
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return freq;
    }

    public static int getMaxCPU() {
        FileReader fr = null;
        BufferedReader br = null;
        int freq = 0;
        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            br = new BufferedReader(fr);
            // 读取并设置
            freq = Integer.parseInt(br.readLine().trim());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            //尝试其他方法获取Freq
            freq = getCurCPU();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 关闭并释放资源
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return freq;
    }

    public static int getPerformanceLevel() {
        if (checkedPerformance != -1) {
            return checkedPerformance;
        }

        //内存总数量

        double memorySpace = 2.0D;

        double memory = PerformanceUtils.getTotalSpace();
        if (memory != 0.0D) {
            // Maps total RAM to a score by subtracting 1, dividing by 5 and doubling. For example,
            // 3.7 GB gives 2.7 / 5 × 2 = 1.08, and 6 GB gives 2.0.
            memorySpace = memory - 1; //固定GB偏差
            memorySpace = memorySpace <= 0.0D ? 0.0D : memorySpace * (1.0D) / 5;
            memorySpace *= 2.0D;
        }

        double initialRamMiniGameCurr = 2.0D;
        double curMemory = PerformanceUtils.getRAMGB();
        if (curMemory != 0.0D) {
            // Maps available RAM to a score by subtracting 0.4, dividing by 0.8 and doubling. For
            // example, 1.5 GB gives 1.1 / 0.8 × 2 = 2.75, and 0.6 GB gives 0.5.
            initialRamMiniGameCurr = curMemory - 0.4; //GB向上偏差0.4GB
            initialRamMiniGameCurr = initialRamMiniGameCurr <= 0.0D ? 0.0D
                    : initialRamMiniGameCurr * (1.0D) / (1.2D - 0.4D);
            initialRamMiniGameCurr *= 2.0D;
        }

        // The CPU frequencies are only logged and do not affect the level.
        KlzzLogWriter.i("CPU频率: cur:" + getCurCPU() + " max:" + getMaxCPU());

        //计算当前性能级别
        int curLevel = (int) Math.round(memorySpace * 0.3 + (initialRamMiniGameCurr) * 0.70);
        curLevel = curLevel > 2 ? 2 : (curLevel < 0 ? 0 : curLevel);
        KlzzLogWriter.i("总内存:" + memory + "可用内存:" + curMemory + "性能等级:" + curLevel);
        checkedPerformance = curLevel;
        return curLevel;
    }
}
