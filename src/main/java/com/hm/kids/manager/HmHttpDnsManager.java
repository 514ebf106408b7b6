/*
 * Holds one process-wide HTTP DNS switch, on by default, through static methods.
 */
package com.hm.kids.manager;

public class HmHttpDnsManager {

    private static boolean mHttpDnsEnable = true;

    public static boolean isHttpDnsEnable() {
        return mHttpDnsEnable;
    }

    public static void setHttpDnsEnable(boolean enable) {
        HmHttpDnsManager.mHttpDnsEnable = enable;
    }
}
