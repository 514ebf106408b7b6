/*
 * Keeps one shared snapshot of app and device facts. setUpInfo fills every field from
 * PackageUtils, Build and ScreenUtils, and the getters plus getDeviceInfo, getXdeviceInfoStr and
 * getUserAgent read them back. Call setUpInfo before reading anything: until then strings are
 * null, numbers are 0 and flags are false, and the string builders print those as "null" and 0.
 * The instance is created lazily under double-checked locking, and setUpInfo can run again to
 * overwrite every field it sets.
 */
package com.belrotec.android.yosemite.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.BelrotecUtil;
import com.belrotec.android.yosemite.utils.YoseDeviceUtils;

public class DeviceInfo {
    /**
     * These two values are what setUpInfo stores in deviceType, chosen by PackageUtils.isPad.
     */
    public static final String DEVICE_TYPE_PHONE = "android";
    public static final String DEVICE_TYPE_PAD = "androidPad";

    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private volatile static DeviceInfo mSingleInstance = null;

    private String app_version;
    private String app_name;
    private long app_version_code;
    private String os_version;
    private String androidMemory;
    private String androidCPU;
    private String androidModel;
    private String androidResolution;

    private String deviceType;
    private String machine;

    private String channel;

    private int product;

    private boolean widthAdapta;// 软件宽度是否自适应（16:9软件宽度永远为虚拟宽度；否则就是软件自适应宽度）
    private boolean isPad;

    private DeviceInfo() { }

    /**
     * 获取单例
     */
    public static DeviceInfo getInstance() {
        if (mSingleInstance == null) { // 提高效率
            synchronized (DeviceInfo.class) {
                // Checked again under the lock so that two threads that both passed the outer
                // check still create only one instance.
                if (mSingleInstance == null) {
                    mSingleInstance = new DeviceInfo();
                }
            }
        }
        return mSingleInstance;
    }

    public String getAndroidCPU() {
        return this.androidCPU;
    }

    public String getAndroidMemory() {
        return this.androidMemory;
    }

    public String getAndroidModel() {
        return this.androidModel;
    }

    public String getAndroidResolution() {
        return this.androidResolution;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_version() {
        return app_version;
    }

    public long getApp_version_code() {
        return app_version_code;
    }

    public String getChannel() {
        // A null or empty channel reads as "official", and getXdeviceInfoStr relies on this for
        // its app_channel entry.
        if(TextUtils.isEmpty(channel)) {
            return "official";
        } else {
            return channel;
        }
    }

    /**
     * 获取设备信息
     */
    public String getDeviceInfo() {
        // Builds semicolon-separated key=value pairs. remoteIp is always empty, and there is no
        // channel entry.
        String deviceInfo = "cpu=" + androidCPU + ";" +
                "deviceModel=" + androidModel + ";" +
                "device_type=" + deviceType + ";" +
                "machine=" + machine + ";" +
                "memory=" + androidMemory + ";" +
                "os_version=" + os_version + ";" +
                "remoteIp=" + ";" +
                "resolution=" + androidResolution + ";" +
                "version=" + app_version + ";" +
                "version_code=" + app_version_code + ";" +
                "product=" + product;
        return deviceInfo;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMachine() {
        return machine;
    }

    public String getOs_version() {
        return os_version;
    }

    /**
     * The app_type string is joined straight onto os_version with no separator, and the device id
     * from YoseDeviceUtils follows.
     */
    public String getUserAgent() {
        return  BelrotecAppManager.getInstance().getContext().getString(R.string.app_type)
                + os_version + ";" + "deviceId=" + YoseDeviceUtils.getUniqueDeviceId();
    }

    public String getXdeviceInfoStr() {
        // Holds the same data as getDeviceInfo in a different layout: the model key is "model",
        // machine and remoteIp are left out, and app_channel plus a fixed platform=bean are
        // appended.
        String xdeviceInfoStr = "version=" + app_version + ";" + "version_code=" + app_version_code + ";"
                + "device_type=" + deviceType + ";" + "resolution="+ androidResolution  + ";"
                + "os_version=" + os_version + ";" + "cpu=" + androidCPU + ";" + "memory=" + androidMemory + ";"
                + "model=" + androidModel  + ";" + "product=" + product + ";"
                + "app_channel=" + getChannel() + ";platform=bean";
        return xdeviceInfoStr;
    }

    public boolean isPad() {
        return isPad;
    }

    public boolean isWidthAdapta() {
        return widthAdapta;
    }

    /**
     * 设置设备信息
     *
     * @param context
     */
    public void setUpInfo(Context context) {
        app_name = PackageUtils.getAppName(context);
        // String.valueOf turns a null version name from PackageUtils into the text "null".
        app_version = String.valueOf(PackageUtils.getVersionName(context));
        app_version_code = PackageUtils.getVersionCode(context);
        os_version = "Android_" + Build.VERSION.RELEASE;
        androidResolution = PackageUtils.getScreenRes(context);
        androidCPU = PackageUtils.getCPUModel();
        androidCPU = Build.CPU_ABI;
        androidMemory = PackageUtils.getTotalMemory(context);
        androidModel = android.os.Build.MODEL;
        machine = android.os.Build.MODEL;
        product = BelrotecUtil.getProductId();

        float devicesWidth = ScreenUtils.getScreenWidth();
        float devicesHeight = ScreenUtils.getScreenHeight();
        // Divides the long side by the short side, so orientation does not matter: 1080x2340 gives
        // 2.17 and 1200x1920 gives 1.6.
        float devicesaspect = devicesWidth > devicesHeight ? devicesWidth / devicesHeight
                : devicesHeight / devicesWidth;
        // 16:9 is about 1.78, so the 2.17 screen sets widthAdapta to false and the 1.6 screen sets
        // it to true.
        if (devicesaspect >= (16f / 9f)) { // 软宽高比16:9以上
            widthAdapta = false;
        } else {
            widthAdapta = true;
        }
        isPad = PackageUtils.isPad(context);
        if(isPad) {
            deviceType = DEVICE_TYPE_PAD;
        } else {
            deviceType = DEVICE_TYPE_PHONE;
        }
    }

    /**
     * A value set here lasts only until setUpInfo runs again and recomputes it from the screen
     * size.
     */
    public void setWidthAdapta(boolean widthAdapta) {
        this.widthAdapta = widthAdapta;
    }
}
