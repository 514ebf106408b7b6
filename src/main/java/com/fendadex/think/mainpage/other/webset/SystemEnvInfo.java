/*
 * Answers the page with a JSON object holding the OS version, device, model, brand, a fixed
 * "Android" system value, and the app version code and name. Most of these values come from
 * DeviceInfoUtils.
 */
package com.fendadex.think.mainpage.other.webset;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.fendadex.think.mainpage.other.jsbridge.BridgeHandler;
import com.fendadex.think.mainpage.other.jsbridge.BridgeWebView;
import com.fendadex.think.mainpage.other.jsbridge.CallBackFunction;
import com.fendadex.think.mainpage.util.DeviceInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemEnvInfo implements BridgeHandler {

    private final Context mContext;

    public SystemEnvInfo(Context context, BridgeWebView webView) {
        mContext = context;
    }

    /**
     * Uses the Bluetooth name from secure settings only when it starts with the manufacturer,
     * ignoring case. With name "Vendor Tab", manufacturer "vendor" and model "T10" it gives
     * "Vendor Tab T10"; a name like "Study", or an empty one, gives "vendor T10".
     */
    private String getDeviceName(Context context) {
        String name = Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(manufacturer)) {
            if (name.toLowerCase().startsWith(manufacturer.toLowerCase())) {
                return name + " " + model;
            } else {
                return manufacturer + " " + model;
            }
        } else {
            return manufacturer + " " + model;
        }
    }

    @Override
    public void handler(String s, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("version", DeviceInfoUtils.getSystemVersion());
            jsonObject.put("device", DeviceInfoUtils.getSystemDevice());
            jsonObject.put("model", getDeviceName(mContext));
            jsonObject.put("brand", DeviceInfoUtils.getDeviceBrand());
            jsonObject.put("system", "Android");
            jsonObject.put("app_code", DeviceInfoUtils.getVersionCode());
            jsonObject.put("app_version", DeviceInfoUtils.getVersionName());
            String value = jsonObject.toString();
            // The reply is posted to the UI thread 300 ms later; if building the JSON throws, no
            // reply is sent.
            ThreadUtils.runOnUiThreadDelayed(() -> callBackFunction.onCallBack(value), 300);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
