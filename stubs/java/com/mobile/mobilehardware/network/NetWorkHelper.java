// Stand-in for MobileInfo (mobilehardware): network type and availability from ConnectivityManager.
package com.mobile.mobilehardware.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkHelper {
    public static JSONObject mobGetMobNetWork() {
        JSONObject json = new JSONObject();
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        try {
            json.put("type", info == null ? "NONE" : info.getTypeName());
            json.put("networkAvailable", String.valueOf(info != null && info.isConnected()));
            json.put("haveIntent", String.valueOf(info != null && info.getType() == ConnectivityManager.TYPE_MOBILE));
        } catch (JSONException ignored) {
        }
        return json;
    }
}
