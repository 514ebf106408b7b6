package com.i61.module.dlsaturn;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.i61.dlaliyunoss.OneLog;
import com.i61.dlaliyunoss.strategy.aliyunLog.AliyunLog;
import com.i61.dlaliyunoss.strategy.config.AliyunConfig;
import com.i61.module.dlsaturn.aop.AopData;
import com.i61.module.dlsaturn.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 监控的运行状态: 设备、用户、位置, 以及把一次请求的数据上报
 */
public class DLSaturnImpl {
    private static final String SLS_ENDPOINT = "https://cn-shenzhen.log.aliyuncs.com";
    private static final String KEY_USER_ID = "dlsaturn_userId";
    private static final DLSaturnImpl INSTANCE = new DLSaturnImpl();

    public String deviceId;
    private Context context;
    private String appName;
    private boolean debug;
    private AliyunLog aliyunLog;
    private final Gson gson = new Gson();

    public static DLSaturnImpl getInstance() {
        return INSTANCE;
    }

    void init(Context context, String appCode, String logStore, String appName, String deviceId, DLSaturnConfig config) {
        this.context = context.getApplicationContext();
        this.appName = appName;
        this.deviceId = deviceId;
        this.debug = config != null && config.debug;
        SharedPreferencesUtils.getInstance().init(this.context, "dlsaturn");
        AliyunLog log = new AliyunLog();
        log.setAliyunConfig(new AliyunConfig(appCode, SLS_ENDPOINT, appCode, logStore, getAppVersion()));
        aliyunLog = OneLog.Companion.build(appCode).strategy(log);
    }

    public Context getContext() {
        return context;
    }

    public boolean debug() {
        return debug;
    }

    public String getAppVersion() {
        return AppUtils.getAppVersionName();
    }

    void setUserId(String userId) {
        SharedPreferencesUtils.getInstance().putString(KEY_USER_ID, userId);
    }

    public String getUserId() {
        return context == null ? null : SharedPreferencesUtils.getInstance().getString(KEY_USER_ID);
    }

    private Location lastLocation() {
        if (context == null || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return lm == null ? null : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public double getLatitude() {
        Location l = lastLocation();
        return l == null ? 0 : l.getLatitude();
    }

    public double getLongitude() {
        Location l = lastLocation();
        return l == null ? 0 : l.getLongitude();
    }

    /**
     * 未初始化时丢弃
     */
    public void report(AopData data) {
        AliyunLog log = aliyunLog;
        if (log == null || data == null) {
            return;
        }
        Map<String, Object> fields = gson.fromJson(gson.toJson(data), new TypeToken<HashMap<String, Object>>() {
        }.getType());
        log.report(fields);
    }
}
