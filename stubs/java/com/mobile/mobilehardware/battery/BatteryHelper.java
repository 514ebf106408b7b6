// Stand-in for MobileInfo (mobilehardware): battery level, status and temperature from the sticky battery broadcast.
package com.mobile.mobilehardware.battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.blankj.utilcode.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryHelper {
    public static JSONObject mobGetBattery() {
        JSONObject json = new JSONObject();
        Intent battery = Utils.getApp().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        try {
            int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            json.put("br", level < 0 || scale <= 0 ? "unknown" : (level * 100 / scale) + "%");
            int status = battery == null ? BatteryManager.BATTERY_STATUS_UNKNOWN : battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            json.put("status", status == BatteryManager.BATTERY_STATUS_CHARGING ? "charging"
                    : status == BatteryManager.BATTERY_STATUS_FULL ? "full"
                    : status == BatteryManager.BATTERY_STATUS_UNKNOWN ? "unknown" : "discharging");
            json.put("temperature", battery == null ? "unknown" : (battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f) + "");
        } catch (JSONException ignored) {
        }
        return json;
    }
}
