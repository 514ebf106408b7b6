/*
 * Resolves the build's distribution channel with the Walle reader, falling back to the fixed value
 * i61 when the reader returns nothing or throws.
 */
package com.braririo.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.walle.WalleChannelReader;

public class ChannelUtil {
    //获取渠道号
    public static String getChannel(Context context) {
        String channel = "i61";

        try {
            String tempChannel = WalleChannelReader.getChannel(context);
            if (!TextUtils.isEmpty(tempChannel)) {
                channel = tempChannel;
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }

        return channel;
    }
}
