/*
 * Gathers device and network facts for a device check. The constructor fills the version, CPU ABI,
 * MAC address, network type, OS release and device name from the running device. The user and
 * course check results are set afterwards through setters. With no getters, the snake_case fields
 * can only be read by reflection, such as field-based JSON serialization.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Build;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.fendadex.obberen.pad.config.KLConfigs;

public class CheckDevice {

    private String user_checked_camera;
    private String user_checked_mic;
    /**
     * The sys_check fields and os have no setters, so they keep these values.
     */
    private String sys_check_camera = "1";
    private String sys_check_mic = "1";
    private String sys_check_spk = "1";
    private String network_status;
    private String sys_check_course = "1";
    private String cpu;
    private String mac_address;
    private String network_type;
    private String version_number;
    private String os = "Android";
    private String ios_service;
    private String course_error_type;
    private String use_device;
    private String uuid;
    private String user_checked_spk;

    public CheckDevice() {
        this.version_number = KLConfigs.versionName();
        // Takes the first entry of the supported ABI list, which Android orders by preference.
        this.cpu = DeviceUtils.getABIs()[0];
        this.mac_address = DeviceUtils.getMacAddress();
        // Any network state other than 4G is labelled WIFI.
        this.network_type = NetworkUtils.is4G() ? "4G" : "WIFI";
        this.ios_service = "Android " + Build.VERSION.RELEASE;
        String deviceName = Build.BRAND + " " + Build.MODEL;
        // For example, brand X and model Y give "X Y," followed by the Android ID.
        this.use_device = deviceName + "," + DeviceUtils.getAndroidID();
    }

    public void setCourseErrorType(String course_error_type) {
        this.course_error_type = course_error_type;
    }

    public void setNetworkStatus(String network_status) {
        this.network_status = network_status;
    }

    public void setUserCheckedCamera(String user_checked_camera) {
        this.user_checked_camera = user_checked_camera;
    }

    public void setUserCheckedMic(String user_checked_mic) {
        this.user_checked_mic = user_checked_mic;
    }

    public void setUserCheckedSpk(String user_checked_spk) {
        this.user_checked_spk = user_checked_spk;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
