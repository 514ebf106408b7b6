/*
 * Builds a device check report that is posted as the body to the checkDevice endpoint. Field
 * initializers capture the platform, CPU ABI, MAC address, network type, OS release and device
 * model when the object is constructed. The caller then supplies the user's camera, mic and
 * speaker check results, the network status and the course error type through the setters before
 * sending.
 */
package com.fendadex.pad.api.common;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.JsonObject;
import com.fendadex.util.AppUtils;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class CheckDevice extends ApiSerializable<CheckDevice.Api> {

    public interface Api {

        @POST("api_index.php/index/my/checkDevice")
        Observable<JsonObject> request(@Body CheckDevice param);

    }

    /**
     * System check results start as "2" and have no setters, so this class never changes them.
     */
    private String sys_check_camera = "2";
    private String sys_check_mic = "2";
    private String sys_check_spk = "2";
    private String sys_check_course = "2";

    private String user_checked_camera;
    private String user_checked_mic;
    private String user_checked_spk;

    private String network_status;

    private String os = "Android";
    /**
     * A fixed literal, not read from the installed build.
     */
    private String version_number = "1.4.2";
    /**
     * Initializers like these run once per instance, so values such as the network type reflect
     * the moment the object was created, not the moment the request is sent.
     */
    private String cpu = DeviceUtils.getABIs()[0];
    private String mac_address = DeviceUtils.getMacAddress();
    /**
     * Only two values are possible: "4G" when NetworkUtils.is4G() is true, otherwise "WIFI".
     */
    private String network_type = NetworkUtils.is4G() ? "4G" : "WIFI";
    private String ios_service = "Android " + android.os.Build.VERSION.RELEASE;
    private String use_device = android.os.Build.BRAND + " " + android.os.Build.MODEL + "," + AppUtils.getDeviceInfo();


    private String course_error_type;

    public void setNetworkStatus(String networkStatus) {
        this.network_status = networkStatus;
    }

    public void setUserCheckedCamera(String userCheckedCamera) {
        this.user_checked_camera = userCheckedCamera;
    }

    public void setUserCheckedMic(String userCheckedMic) {
        this.user_checked_mic = userCheckedMic;
    }

    public void setUserCheckedSpk(String userCheckedSpk) {
        this.user_checked_spk = userCheckedSpk;
    }

    public void setCourseErrorType(String courseErrorType) {
        this.course_error_type = courseErrorType;
    }

    @Override
    public CheckDevice.Api getApi() {
        return RetrofitClient.getInstance()
                .create(CheckDevice.Api.class);
    }
}
