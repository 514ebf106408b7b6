/*
 * Detects whether the device CPU ABI is x86 in two independent ways, one by a reflective system
 * property lookup and one by running the getprop command, and each way caches its own answer in
 * static fields. isNotx86CPU combines both and reports a non-x86 CPU only when neither check finds
 * "x86".
 */
package com.fendadex.obberen.pad.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class CpuUtil {

    /**
     * CHECK_2_INIT and CHECK_2_RESULT are used only by checkIfCPUx86; once the flag is set, later
     * calls return the stored result without reading the property again.
     */
    private static boolean CHECK_2_INIT = false; // 是否已经初始化
    /**
     * Cache for checkIfCPUx86_2, set to "x86" or "armeabi" after the first call, so any non-null
     * value means the command already ran or failed.
     */
    private static String  CPUABI       = null; // CPUABI名称
    private static boolean CHECK_2_RESULT = false;

    /**
     * 通过系统属性 ro.product.cpu.abi 判断 Cpu 是否为x86，结果会被缓存
     */
    public static boolean checkIfCPUx86() {
        if (CHECK_2_INIT){
            return CHECK_2_RESULT;
        }
        // Any ABI string containing "x86", such as "x86_64", counts as x86.
        String value = getSystemProperty("ro.product.cpu.abi", "arm");
        if (value.contains("x86")) {
            CHECK_2_INIT = true;
            CHECK_2_RESULT = true;
            return true;
        } else {
            CHECK_2_INIT = true;
            CHECK_2_RESULT = false;
            return false;
        }
    }

    // 通过执行 getprop 命令判断 Cpu 是否为x86，结果会被缓存
    public static boolean checkIfCPUx86_2() {
        boolean isCpuX86 = false;
        if (CPUABI == null) {
            Process process = null;
            BufferedReader input = null;
            try {
                process = Runtime.getRuntime()
                        .exec("getprop ro.product.cpu.abi");
                InputStreamReader ir = new InputStreamReader(process
                        .getInputStream());
                input = new BufferedReader(ir);
                CPUABI = input.readLine();
                if (CPUABI.contains("x86")) {
                    isCpuX86 = true;
                    // The raw line is replaced by a fixed label so that the else branch below only
                    // has to compare against "x86".
                    CPUABI = "x86";
                } else {
                    isCpuX86 = false;
                    CPUABI = "armeabi";
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                // When the exec or read fails, the cache is set to the non-x86 label, so later
                // calls return false without retrying.
                CPUABI = "armeabi";
                return isCpuX86;
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }
                if (process != null) {
                    process.destroy();
                }
            }
        } else {
            if ("x86".equals(CPUABI)) {
                isCpuX86 = true;
            } else {
                isCpuX86 = false;
            }
        }
        return isCpuX86;
    }

    private static String getSystemProperty(String name, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getter = clazz.getMethod("get", String.class, String.class);
            // The reflective call gets "" as its own default, so a missing property yields "" (no
            // x86 match); defaultValue is returned only when the reflection itself throws.
            return (String) getter.invoke(clazz, name, "");
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static boolean isNotx86CPU() {
        // The && short-circuits, so the getprop command runs only when the property check already
        // says non-x86.
        if (!checkIfCPUx86() && !checkIfCPUx86_2()) {
            return true;
        } else {
            return false;
        }
    }
}
