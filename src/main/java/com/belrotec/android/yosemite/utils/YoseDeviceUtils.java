/*
 * Produces a device identifier that stays the same across calls. getUniqueDeviceId first checks a
 * volatile static cache, then the KEY_UDID entry in the "Utils" SPUtils store, and otherwise
 * derives a value and persists it through saveUdid. The value comes from ANDROID_ID with "2"
 * appended to the prefix, or from a random UUID with "9" appended.
 */
package com.belrotec.android.yosemite.utils;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.util.UUID;

public final class YoseDeviceUtils {

    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        // This one ANDROID_ID value is treated as absent, the same as null.
        if ("9774d56d682e549c".equals(id)) return "";
        return id == null ? "" : id;
    }

    /**
     * A non-empty id gives a name-based UUID of its bytes, so the same id always yields the same
     * 32 hex characters once the hyphens are removed. An empty id gives a new random value on each
     * call.
     */
    private static String getUdid(String prefix, String id) {
        if (id.equals("")) {
            return prefix + UUID.randomUUID().toString().replace("-","");
        } else {
            return prefix + UUID.nameUUIDFromBytes(id.getBytes()).toString().replace("-", "");
        }
    }

    /**
     * volatile so the double-checked locking below sees a fully published value.
     */
    private static volatile String udid;

    /**
     * Return the unique device ID.
     *
     * @return the unique device ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getUniqueDeviceId() {
        return getUniqueDeviceId("");
    }

    private static String saveUdid(String prefix, String id) {
        udid = getUdid(prefix, id);
        SPUtils.getInstance("Utils").put("KEY_UDID", udid);
        return udid;
    }

    /**
     * Return the unique device ID.
     *
     * @return the unique device ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getUniqueDeviceId(String prefix) {
        if (udid == null) {
            synchronized (DeviceUtils.class) {
                if (udid == null) {
                    String spUdId = SPUtils.getInstance("Utils").getString("KEY_UDID", null);
                    // A stored value wins regardless of prefix, so a later call with a different
                    // prefix still returns the earlier identifier; the in-memory cache ignores the
                    // prefix the same way.
                    if (spUdId != null) {
                        udid = spUdId;
                        return udid;
                    }
                    String id;
                    try {
                        id = getAndroidID();
                        // Exceptions while reading ANDROID_ID are swallowed and fall through to
                        // the random path.
                        if (!TextUtils.isEmpty(id)) {
                            return saveUdid(prefix + "2", id);
                        }
                    } catch (Exception ignore) {
                    }
                    // Persisting the random result keeps it the same after restarts, as long as
                    // the store is kept.
                    return saveUdid(prefix + "9", "");
                }
            }
        }
        return udid;
    }

}
