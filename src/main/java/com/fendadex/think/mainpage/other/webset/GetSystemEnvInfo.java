/*
 * Answers a page request for device and app details. It builds a JSON object holding OS version,
 * device, model, brand, system name, and app version code and name. The object is sent to the page
 * callback on the UI thread after a 300 ms delay. The request data is not read.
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

/**
 * 获取设备信息
 */
public class GetSystemEnvInfo implements BridgeHandler {

    private final Context mContext;

    public GetSystemEnvInfo(Context context, BridgeWebView webView) {
        this.mContext = context;
    }

    /**
     * Keeps the Bluetooth name only when it starts with the manufacturer, ignoring case; otherwise
     * the manufacturer is used instead. Example: name "Acme Tab", manufacturer "acme" and model
     * "X1" give "Acme Tab X1", while a name "My Pad" gives "acme X1".
     */
    private String getDeviceName(Context context) {
        String name = Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(manufacturer) || !name.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            name = manufacturer;
        }
        return name + " " + model;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        try {
            JSONObject object = new JSONObject();
            object.put("version", DeviceInfoUtils.getSystemVersion());
            object.put("device", DeviceInfoUtils.getSystemDevice());
            object.put("model", getDeviceName(mContext));
            object.put("brand", DeviceInfoUtils.getDeviceBrand());
            object.put("system", "Android");
            object.put("app_code", DeviceInfoUtils.getVersionCode());
            object.put("app_version", DeviceInfoUtils.getVersionName());
            String info = object.toString();
            ThreadUtils.runOnUiThreadDelayed(() -> function.onCallBack(info), 300);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
