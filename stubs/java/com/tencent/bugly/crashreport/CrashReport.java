// Stand-in for Tencent Bugly: keeps the report settings and writes reported exceptions to the Android log; uploads nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static String userId;
    private static int sceneTag;

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        Log.i(TAG, "init " + appId + " channel=" + strategy.appChannel + " version=" + strategy.appVersion);
    }

    public static void setAppChannel(Context context, String channel) {
        Log.i(TAG, "channel " + channel);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void putUserData(Context context, String key, String value) {
        Log.i(TAG, "user data " + key + "=" + value);
    }

    public static void setUserSceneTag(Context context, int tag) {
        sceneTag = tag;
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w(TAG, "caught (user " + userId + ", scene " + sceneTag + ")", throwable);
    }

    public static void postException(int category, String errorType, String errorMsg, String stack, Map<String, String> extra) {
        Log.w(TAG, "exception " + category + " " + errorType + ": " + errorMsg + " " + stack);
    }

    public static class UserStrategy {
        String appChannel;
        String appVersion;

        public UserStrategy(Context context) {
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
        }

        public void setUploadProcess(boolean upload) {
        }

        public void setAppVersion(String version) {
            appVersion = version;
        }

        public void setAppPackageName(String packageName) {
        }

        public void setAppChannel(String channel) {
            appChannel = channel;
        }

        public void setDeviceModel(String model) {
        }

        public void setDeviceID(String deviceId) {
        }
    }

    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }
}
