// Stand-in for MobileInfo (mobilehardware): CPU name, core count and ABIs from Build and the runtime (temperature is not read).
package com.mobile.mobilehardware.cpu;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class CpuHelper {
    public static JSONObject mobGetCpuInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("cpuName", Build.HARDWARE);
            json.put("cpuCores", String.valueOf(Runtime.getRuntime().availableProcessors()));
            json.put("cpuTemp", "unknown");
            json.put("cpuAbi", String.join(",", Build.SUPPORTED_ABIS));
        } catch (JSONException ignored) {
        }
        return json;
    }
}
