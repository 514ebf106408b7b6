/*
 * Picks the log gateway base URL from the "runEnv" string in the default SPUtils preferences,
 * reading and logging it afresh on every call.
 */
package com.i61.module.log.impl.network;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

public class LogServer {

    private static final String TAG = "LogServer";
    public static String getBaseUrl() {
        String runEnv = SPUtils.getInstance().getString("runEnv");
        Log.d(TAG, "runEnv: "+runEnv);
        // An unset or empty value falls back to the preprod gateway, just like any unrecognised
        // value in the switch default.
        if (TextUtils.isEmpty(runEnv)) {
            return "https://gateway-preprod.example";
        } else {
            switch (runEnv) {
                case "dev":
                    return "https://gateway-dev.example";
                case "test":
                    return "https://gateway-test.example";
                case "prod":
                    return "https://gateway.example";
                default:
                    return "https://gateway-preprod.example";
            }
        }
    }
}
