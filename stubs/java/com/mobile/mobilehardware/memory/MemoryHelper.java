// Stand-in for MobileInfo (mobilehardware): RAM, data partition and external storage sizes from the Android APIs.
package com.mobile.mobilehardware.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.blankj.utilcode.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MemoryHelper {
    public static JSONObject getMemoryInfo() {
        Context context = Utils.getApp();
        JSONObject json = new JSONObject();
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
            json.put("ramMemoryAvailable", Formatter.formatFileSize(context, mi.availMem));
            json.put("ramMemoryTotal", Formatter.formatFileSize(context, mi.totalMem));
            StatFs rom = new StatFs(Environment.getDataDirectory().getPath());
            json.put("romMemoryAvailable", Formatter.formatFileSize(context, rom.getAvailableBytes()));
            json.put("romMemoryTotal", Formatter.formatFileSize(context, rom.getTotalBytes()));
            StatFs sd = new StatFs(Environment.getExternalStorageDirectory().getPath());
            json.put("sdCardMemoryAvailable", Formatter.formatFileSize(context, sd.getAvailableBytes()));
            json.put("sdCardMemoryTotal", Formatter.formatFileSize(context, sd.getTotalBytes()));
        } catch (JSONException | RuntimeException ignored) {
        }
        return json;
    }
}
