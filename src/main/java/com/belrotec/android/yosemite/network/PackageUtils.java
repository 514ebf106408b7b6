/*
 * Static helpers that read facts about the running app and device: package version and label,
 * screen size, total memory, CPU ABIs and the first core's maximum frequency. Package lookups that
 * fail log the error and return 0 or null instead of throwing.
 */
package com.belrotec.android.yosemite.network;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

public class PackageUtils {

  //获取当前程序的版本号
  public static int getVersionCode(Context context) {
    //获取packagemanager的实例
    PackageManager packageManager = context.getPackageManager();
    try {
      PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      return packInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // Reached only when the package lookup fails, so callers see version code 0.
    return 0;
  }

  //获取当前程序的版本名
  public static String getVersionName(Context context) {
    //获取packagemanager的实例
    PackageManager packageManager = context.getPackageManager();
    try {
      PackageInfo packInfo = null;
      packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      return packInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }

  //获取当前程序的名
  public static String getAppName(Context context) {
    //获取packagemanager的实例
    PackageManager packageManager = context.getPackageManager();
    try {
      PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      int labelRes = packInfo.applicationInfo.labelRes;
      return context.getResources().getString(labelRes);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }

  //获取内存信息
  public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    activityManager.getMemoryInfo(memoryInfo);
    return memoryInfo;
  }

  //获取屏幕分辨率，格式：高x宽
  public static String getScreenRes(Context context) {
    WindowManager wm = (WindowManager) context
            .getSystemService(Context.WINDOW_SERVICE);

    DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);

    int width = dm.widthPixels;
    int height = dm.heightPixels;
    // Height comes first, so a display 1080 pixels wide and 2340 tall gives "2340x1080".
    return height + "x" + width;
  }

  //获取总内存
  public static String getTotalMemory(Context context) {
    ActivityManager.MemoryInfo info = getMemoryInfo(context);
    if (info == null) {
      return "0 B";
    }

    // totalMem is in bytes, and each unit uses integer division. For example, 3,900,000,000 bytes
    // is at least 1024³ (1,073,741,824), so it reports 3900000000 / 1073741824 = "3GB".
    long size = info.totalMem;
    String letter = "B";
    if (size < 10) {
      return "0 " + letter;
    }
    if (size < 1024) {
      return "< 1 KB";
    }
    if (size < 1024 * 1024) {
      return String.valueOf(size / (1024)) + "KB";
    }
    // 1024 * 1024 * 1024 still fits in an int, so this product does not overflow before the long
    // comparison.
    if (size < 1024 * 1024 * 1024) {
      return String.valueOf(size / (1024 * 1024)) + "MB";
    }
    return String.valueOf(size / (1024 * 1024 * 1024)) + "GB";
  }

  //判断是不是Pad
  public static boolean isPad(Context context)
  {
    // Masks out the screen size bits, so LARGE and XLARGE layouts both count as a pad.
    return (context.getResources().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK)
            >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  public static String getCPUModel() {
    // 获取 CPU ABI 列表，以逗号分隔
    String abi = "";
    // SUPPORTED_ABIS exists from API 21. On older releases abi stays empty and becomes
    // "unknownCPU".
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (Build.SUPPORTED_ABIS != null) {
        for (String supportedABI : Build.SUPPORTED_ABIS
                ) {
          if (supportedABI != null && supportedABI.length() != 0) {
            abi += supportedABI + ",";
          }
        }
        // Drops the trailing comma, so the entries arm64-v8a, armeabi-v7a and an empty one yield
        // "arm64-v8a,armeabi-v7a".
        if (abi.length() > 1) {
          abi = abi.substring(0, abi.length() - 1);
        }
      }
    }
    if (abi.length() == 0) {
      abi = "unknownCPU";
    }
    return abi;
  }

  public static String getCPUFreQuency() {
    String Result = "";
    ProcessBuilder cmd;
    try {
      // Reads the first core's maximum frequency by running cat on the kernel's cpufreq file and
      // collecting its output.
      String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
      cmd = new ProcessBuilder(args);
      Process process = cmd.start();
      InputStream in = process.getInputStream();
      byte[] re = new byte[24];
      while (in.read(re) != -1) {
        Result = Result + new String(re);
      }
      in.close();
    } catch (IOException ex) {
      ex.printStackTrace();
      // Any I/O failure while starting the process or reading its output yields "N/A".
      Result = "N/A";
    }
    // trim strips surrounding whitespace, such as the trailing newline of the file's output.
    return Result.trim();
  }
}
