/*
 * Identifies the device's vendor ROM from system properties and caches the result in static
 * fields. The first call to check probes a fixed sequence of property names through the getprop
 * shell command, then stores the matching ROM name and its version. Every later call only compares
 * against the cached name, and the is-helpers are thin wrappers over check. A separate
 * reflection-based reader serves the Honor display-id lookup.
 */
package com.fendadex.obberen.core.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * 用户判断不同手机渠道的具体版本
 */
public class Rom {

    private static final String TAG = "Rom";
    private static String sName;
    private static String sVersion;

    /**
     * @return true 表示是该名字的渠道
     */
    public static boolean check(String rom) {
        // Once detection has run, the cached name answers every call without spawning getprop
        // again.
        if (sName != null) {
            return sName.equalsIgnoreCase(rom);
        }

        // HyperOS 同时带有 MIUI 属性，需先判断
        if (!TextUtils.isEmpty(sVersion = Rom.getProp("ro.mi.os.version.name"))) {
            sName = ROM_HYPER_OS;
        } else if (!TextUtils.isEmpty(sVersion = Rom.getProp("ro.miui.ui.version.name"))) {
            sName = MIUI;
        } else if (!TextUtils.isEmpty(sVersion = Rom.getProp("ro.build.version.emui"))) {
            sName = EMUI;
        } else if (!TextUtils.isEmpty(sVersion = Rom.getProp("ro.build.version.opporom"))) {
            sName = OPPO;
        } else if (!TextUtils.isEmpty(sVersion = Rom.getProp("ro.vivo.os.version"))) {
            sName = VIVO;
        } else if (!TextUtils.isEmpty(sVersion = Rom.getProp("ro.smartisan.version"))) {
            sName = SMARTISAN;
        } else if (!TextUtils.isEmpty(sVersion = Rom.getProp("ro.build.version.magic"))) {
            sName = HONOR;
        } else {
            // With no vendor property, Flyme is recognized from the build display string.
            // Otherwise the upper-cased manufacturer becomes the name and the version is
            // "unknown".
            sVersion = Build.DISPLAY;
            if (sVersion.toUpperCase().contains(FLYME)) {
                sName = FLYME;
            } else {
                sVersion = "unknown";
                sName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return sName.equals(rom);
    }

    /**
     * True when the ro.build.display.id value contains the given text as a substring.
     */
    public static boolean isSpecificHonorVersion(String version) {
        String fullSysVersion = getHonorFullVersion();
        return fullSysVersion.contains(version);
    }

    public static String getHonorFullVersion() {
        return getSystemProperty("ro.build.display.id");
    }

    private static String getSystemProperty(String propName) {
        String line;
        try {
            Class systemPropertyClazz = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertyClazz.getMethod("get", new Class[]{String.class});
            // Invoked as a static method with a null receiver; any reflection failure is printed
            // and yields null.
            line = (String) getMethod.invoke(null, new Object[]{propName});
        } catch (Exception ex) {
            line = null;
            ex.printStackTrace();
        }
        return line;
    }

    public static String getProp(String name) {
        String line = null;
        BufferedReader input = null;
        try {
            // Runs getprop as a child process and keeps only its first output line; an I/O failure
            // returns null.
            Process p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    public static boolean isHyperOs() {
        return check(ROM_HYPER_OS);
    }

    public static boolean isMiui() {
        return check(MIUI);
    }

    public static boolean isOppo() {
        return check(OPPO);
    }

    public static boolean isOnePlus() {
        return check(OnePlus);
    }

    public static boolean isVivo() {
        return check(VIVO);
    }

    private static final String HONOR = "HONOR";
    private static final String VIVO = "VIVO";
    private static final String OPPO = "OPPO";
    private static final String OnePlus = "OnePlus";

    private static final String MIUI = "MIUI";

    private static final String ROM_HYPER_OS = "ROM_HYPER_OS";
    private static final String EMUI = "EMUI";

    private static final String SMARTISAN = "SMARTISAN";

    private static final String FLYME = "FLYME";
}
