package com.fendadex.js;

import com.google.gson.JsonObject;

/**
 * 无界面信令: H5 查询最近一次下载的课件版本号时由原生直接应答, 不再打印或分发
 */
public class NoUiSignalCommIo {

    public static final String ACTION_GET_LAST_DOWNLOAD_VERSION = "action_get_last_download_version";

    private static volatile String sLastDownloadVersionCode;

    private NoUiSignalCommIo() {
    }

    public static void setLastDownloadVersionCode(String versionCode) {
        sLastDownloadVersionCode = versionCode;
    }

    public static String getLastDownloadVersionCode() {
        return sLastDownloadVersionCode;
    }

    /**
     * @return true 表示该信令已在此处理
     */
    public static boolean check(String action, JsonObject message) {
        if (!ACTION_GET_LAST_DOWNLOAD_VERSION.equals(action)) {
            return false;
        }
        JsonObject data = new JsonObject();
        data.addProperty("versionCode", sLastDownloadVersionCode);
        JsonObject reply = new JsonObject();
        reply.addProperty("action", action + "_success");
        reply.add("data", data);
        if (message != null && message.has("msgid")) {
            reply.add("msgid", message.get("msgid"));
        }
        JSInterface.nativeCallJSB64(reply.toString());
        return true;
    }
}
