/*
 * Reads the install channel from the APK with the Walle reader, and uses the fixed default "16096"
 * when the reader class cannot be loaded or the APK carries no channel. getChannel remaps some
 * origin channels on non-pad devices through otherChannelMap. getOneKeyLoginChannel then maps that
 * result through oneKeyLoginChannelMap and returns its input unchanged when there is no entry.
 * Whether the reader exists is checked once and cached in static flags.
 */
package com.fendadex.obberen.pad.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.meituan.android.walle.WalleChannelReader;

import java.util.HashMap;
import java.util.Map;

public class WalleChannel {

    // 非平板设备上的渠道映射
    private static Map<String, String> otherChannelMap = new HashMap<String, String>() {{
        // Keys are origin channels and apply only on non-pad devices; identity entries keep a
        // channel unchanged. Example: 16097 becomes 16133 on a phone but stays 16097 on a pad.
        put("16096",
                "16096");
        put("16097",
                "16133");
        put("16098",
                "16134");
        put("16100",
                "16135");
        put("16101",
                "16136");
        put("16137",
                "16104");
        put("16138",
                "16105");
        put("20321",
                "20321");
        put("20322",
                "20322");
        put("25243",
                "25243");
    }};

    // 渠道到一键登录渠道的映射
    private static Map<String, String> oneKeyLoginChannelMap = new HashMap<String, String>() {{
        // Keys are channels after the device remap; for example, origin 16097 on a phone becomes
        // 16133 and then 21018. Several keys share one value.
        put("16096",
                "21011");
        put("16133",
                "21018");
        put("16134",
                "21019");
        put("16102",
                "21015");
        put("16103",
                "21016");
        put("16104",
                "21017");
        put("16099",
                "21020");
        put("16105",
                "21023");
        put("16106",
                "21024");
        put("16107",
                "21025");
        put("16135",
                "21026");
        put("16136",
                "21027");
        put("20321",
                "21030");
        put("20322",
                "21031");
        put("16108",
                "21032");
        put("25243",
                "21032");
    }};

    /**
     * Set on the first checkReader call so the class lookup is tried only once per process, with
     * the result kept in hasReader.
     */
    private static boolean mHasCheckInit = false;
    private static boolean hasReader = false;

    private static boolean checkReader() {
        if (!mHasCheckInit) {
            mHasCheckInit = true;
            try {
                // Loading the class by name tells whether the Walle reader is present;
                // NoClassDefFoundError covers a reference that cannot be linked.
                Class.forName(WalleChannelReader.class.getName());
                hasReader = true;
                KlzzLogWriter.i("WalleChannel初始化");
            } catch (ClassNotFoundException | NoClassDefFoundError e) {
                hasReader = false;
                KlzzLogWriter.w("WalleChannel未初始化", false);
                return hasReader;
            }
        }
        return hasReader;
    }

    public static String getChannel(@NonNull Context context) {
        if (checkReader()) {
            String baseChannel = getOriginChannel(context);
            // The remap applies only when the origin has an entry and the device is not a pad;
            // otherwise the origin comes back as is.
            if (otherChannelMap.get(baseChannel) != null && !AndroidUtils.isPad(context)) {
                return otherChannelMap.get(baseChannel);
            }
            return baseChannel;
        } else {
            return "16096";
        }
    }

    public static String getOneKeyLoginChannel(@NonNull Context context) {
        String baseChannel = getChannel(context);
        // Example: a pad whose origin channel is 16096 gets 21011; a channel with no entry comes
        // back unchanged.
        if (oneKeyLoginChannelMap.get(baseChannel) != null) {
            return oneKeyLoginChannelMap.get(baseChannel);
        }
        return baseChannel;
    }

    public static String getOriginChannel(@NonNull Context context) {
        if (checkReader()) {
            // The second argument is returned when the APK has no channel written.
            return WalleChannelReader.getChannel(context, "16096");
        } else {
            return "16096";
        }
    }

    /**
     * 是否是天猫精灵渠道
     */
    public static boolean isTmallElf(@NonNull Context context) {
        // Uses getChannel, so the check compares the channel after the non-pad remap.
        return "465626".equals(getChannel(context));
    }
}
