/*
 * Collects one device-check report as string fields: the constructor reads brand, model, OS
 * release, ABI, MAC address, Android ID and app version, and presets the camera, speaker and
 * microphone flags to "1" or "0". Callers then fill in the measured values through setters.
 * setCdn_check turns a list of CDN timing results into JSON text, and checkNetwork_status derives
 * network_status from edu_conn and sound_network, so edu_conn must be set before it runs.
 * getResultString turns the result code into a Chinese label. No value is validated, and any field
 * the constructor does not set stays null until a setter assigns it.
 */
package com.fendadex.obberen.pad.bean;

import android.os.Build;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.http.tool.speed.TestResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckDeviceV2 {
    private String check_time;
    private String device_name;
    /**
     * Result code read by getResultString: "1", "0" and "2" have their own labels, and any other
     * non-null value is shown the same way as "2".
     */
    private String result;
    private String edu_conn;
    private String cdn;
    private String version;
    private String course_error_type;
    private String network_type;
    private String check_course;
    /**
     * Stays "0" from the constructor until setCdn_check gets a non-null list; after that it holds
     * a JSON object mapping each host to its duration as text.
     */
    private String cdn_check;

    private String camera_list;
    private String camera_check;

    private String sys_check_camera;
    private String user_checked_camera;
    private String camera;

    private String spk_list;
    private String spk_check;
    private String spk;
    private String sys_check_spk;
    private String user_checked_spk;
    private String spk_voice;

    private String mic_list;
    private String mic_check;
    private String mic;

    private String sys_check_mic;
    private String user_checked_mic;
    private String mic_voice;

    private String sound_network;

    private String camera_tran;
    private String mic_tran;
    private String cpu;
    private String os;
    private String device_id;
    private String use_device;
    private String ios_service;

    private String version_number;
    /**
     * Null until checkNetwork_status or setNetwork_status assigns it; checkNetwork_status only
     * ever writes "0" to "3".
     */
    private String network_status;
    private String device_list;

    private String camera_auth;
    private String camera_has;

    private String spk_auth;
    private String spk_has;

    private String mic_auth;
    private String mic_has;
    private String mac_address;

    private String sys_check_course;

    public CheckDeviceV2() {
        // Brand and model are joined by one space, the same prefix that use_device reuses below.
        device_name = Build.BRAND + " " + Build.MODEL;
        os = "Android";
        version = Build.VERSION.RELEASE;

        // Only a 4G connection is recorded as "4G"; every other state, including no connection at
        // all, is recorded as "WIFI".
        network_type = NetworkUtils.is4G() ? "4G" : "WIFI";

        // Default check flags: the camera flags start at "1", the speaker check flags, mic_check
        // and mic_voice at "0", and the auth and has flags of all three devices at "1"; later
        // setter calls overwrite them.
        cdn_check = "0";
        camera_check = "1";

        sys_check_camera = "1";
        user_checked_camera = "1";
        camera_auth = "1";
        camera_has = "1";
        camera_tran = "1";
        spk_check = "0";
        sys_check_spk = "0";
        user_checked_spk = "0";

        spk_auth = "1";
        spk_has = "1";
        mic_check = "0";

        mic_auth = "1";
        mic_has = "1";
        mic_voice = "0";

        mac_address = DeviceUtils.getMacAddress();
        // Takes the first entry of the ABI list the device reports, which Android orders by
        // preference.
        cpu = DeviceUtils.getABIs()[0];
        // Brand and model, then a comma, then the Android ID, so brand X and model Y give "X Y,"
        // followed by the ID.
        use_device = Build.BRAND + " " + Build.MODEL + "," + DeviceUtils.getAndroidID();
        version_number = KLConfigs.versionName();
    }

    /**
     * Checks edu_conn first and sound_network second. edu_conn must be non-null, because equals is
     * called on it directly.
     */
    public void checkNetwork_status() {
        // An edu_conn of "2" forces status "3", whatever sound_network holds.
        if (edu_conn.equals("2")) {
            network_status = "3";
        } else {
            // A null or empty sound_network gives "0" before any parsing is tried.
            if (StringUtils.isEmpty(sound_network)) {
                network_status = "0";
            } else {
                int net = NumberUtils.parserInt(sound_network);
                // Buckets the parsed value: 0 to 3 give "1", 4 gives "2", 5 and 6 give "3", and
                // anything else, such as 7 or -1, gives "0". For example, sound_network "4" with
                // edu_conn "1" ends as network_status "2".
                switch (net) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        network_status = "1";
                        break;
                    case 4:
                        network_status = "2";
                        break;
                    case 5:
                    case 6:
                        network_status = "3";
                        break;
                    default:
                        network_status = "0";
                        break;
                }
            }
        }
    }

    public String getCamera() {
        return camera;
    }

    public String getCamera_auth() {
        return camera_auth;
    }

    public String getCamera_check() {
        return camera_check;
    }

    public String getCamera_has() {
        return camera_has;
    }

    public String getCamera_list() {
        return camera_list;
    }

    public String getCamera_tran() {
        return camera_tran;
    }

    public String getCdn() {
        return cdn;
    }

    public String getCdn_check() {
        return cdn_check;
    }

    public String getCheck_course() {
        return check_course;
    }

    public String getCheck_time() {
        return check_time;
    }

    public String getCourse_error_type() {
        return course_error_type;
    }

    public String getCpu() {
        return cpu;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_list() {
        return device_list;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getEdu_conn() {
        return edu_conn;
    }

    public String getIos_service() {
        return ios_service;
    }

    public String getMac_address() {
        return mac_address;
    }

    public String getMic() {
        return mic;
    }

    public String getMic_auth() {
        return mic_auth;
    }

    public String getMic_check() {
        return mic_check;
    }

    public String getMic_has() {
        return mic_has;
    }

    public String getMic_list() {
        return mic_list;
    }

    public String getMic_tran() {
        return mic_tran;
    }

    public String getMic_voice() {
        return mic_voice;
    }

    public String getNetwork_status() {
        return network_status;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public String getOs() {
        return os;
    }

    public String getResult() {
        return result;
    }

    /**
     * Maps result to a Chinese label: "1" means success, "0" means failure, and "2" or any other
     * value means quit midway. result must be non-null, since a switch on a null String throws
     * NullPointerException.
     */
    public String getResultString() {
        switch (result) {
            case "1":
                return "成功";
            case "0":
                return "失败";
            case "2":
                return "中途退出";
            default:
                return "中途退出";
        }
    }

    public String getSound_network() {
        return sound_network;
    }

    public String getSpk() {
        return spk;
    }

    public String getSpk_auth() {
        return spk_auth;
    }

    public String getSpk_check() {
        return spk_check;
    }

    public String getSpk_has() {
        return spk_has;
    }

    public String getSpk_list() {
        return spk_list;
    }

    public String getSpk_voice() {
        return spk_voice;
    }

    public String getSys_check_camera() {
        return sys_check_camera;
    }

    public String getSys_check_course() {
        return sys_check_course;
    }

    public String getSys_check_mic() {
        return sys_check_mic;
    }

    public String getSys_check_spk() {
        return sys_check_spk;
    }

    public String getUse_device() {
        return use_device;
    }

    public String getUser_checked_camera() {
        return user_checked_camera;
    }

    public String getUser_checked_mic() {
        return user_checked_mic;
    }

    public String getUser_checked_spk() {
        return user_checked_spk;
    }

    public String getVersion() {
        return version;
    }

    public String getVersion_number() {
        return version_number;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public void setCamera_auth(String camera_auth) {
        this.camera_auth = camera_auth;
    }

    public void setCamera_check(String camera_check) {
        this.camera_check = camera_check;
    }

    public void setCamera_has(String camera_has) {
        this.camera_has = camera_has;
    }

    public void setCamera_list(String camera_list) {
        this.camera_list = camera_list;
    }

    public void setCamera_tran(String camera_tran) {
        this.camera_tran = camera_tran;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    /**
     * Unlike the other setters, this one takes raw CDN results and stores their JSON form. A null
     * list leaves the previous value unchanged, which is "0" by default.
     */
    public void setCdn_check(List<TestResult.CDNResult> cdnResults) {
        if (cdnResults == null) {
           return;
        }
        // Keys are hosts and values are durations as text. If two results share a host, the later
        // one wins, and an empty list gives "{}". For example, one result for host a with 35 gives
        // {"a":"35"}.
        Map<String,String> p = new HashMap<>();
        for (TestResult.CDNResult r : cdnResults){
            p.put(r.getHost(),r.getDuaMs()+"");
        }
        this.cdn_check = GsonUtils.getGson().toJson(p);
    }

    public void setCheck_course(String check_course) {
        this.check_course = check_course;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public void setCourse_error_type(String course_error_type) {
        this.course_error_type = course_error_type;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_list(String device_list) {
        this.device_list = device_list;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setEdu_conn(String edu_conn) {
        this.edu_conn = edu_conn;
    }

    public void setIos_service(String ios_service) {
        this.ios_service = ios_service;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public void setMic(String mic) {
        this.mic = mic;
    }

    public void setMic_auth(String mic_auth) {
        this.mic_auth = mic_auth;
    }

    public void setMic_check(String mic_check) {
        this.mic_check = mic_check;
    }

    public void setMic_has(String mic_has) {
        this.mic_has = mic_has;
    }

    public void setMic_list(String mic_list) {
        this.mic_list = mic_list;
    }

    public void setMic_tran(String mic_tran) {
        this.mic_tran = mic_tran;
    }

    public void setMic_voice(String mic_voice) {
        this.mic_voice = mic_voice;
    }

    public void setNetwork_status(String network_status) {
        this.network_status = network_status;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSound_network(String sound_network) {
        this.sound_network = sound_network;
    }

    public void setSpk(String spk) {
        this.spk = spk;
    }

    public void setSpk_auth(String spk_auth) {
        this.spk_auth = spk_auth;
    }

    public void setSpk_check(String spk_check) {
        this.spk_check = spk_check;
    }

    public void setSpk_has(String spk_has) {
        this.spk_has = spk_has;
    }

    public void setSpk_list(String spk_list) {
        this.spk_list = spk_list;
    }

    public void setSpk_voice(String spk_voice) {
        this.spk_voice = spk_voice;
    }

    public void setSys_check_camera(String sys_check_camera) {
        this.sys_check_camera = sys_check_camera;
    }

    public void setSys_check_course(String sys_check_course) {
        this.sys_check_course = sys_check_course;
    }

    public void setSys_check_mic(String sys_check_mic) {
        this.sys_check_mic = sys_check_mic;
    }

    public void setSys_check_spk(String sys_check_spk) {
        this.sys_check_spk = sys_check_spk;
    }

    public void setUse_device(String use_device) {
        this.use_device = use_device;
    }

    public void setUser_checked_camera(String user_checked_camera) {
        this.user_checked_camera = user_checked_camera;
    }

    public void setUser_checked_mic(String user_checked_mic) {
        this.user_checked_mic = user_checked_mic;
    }

    public void setUser_checked_spk(String user_checked_spk) {
        this.user_checked_spk = user_checked_spk;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion_number(String version_number) {
        this.version_number = version_number;
    }
}
