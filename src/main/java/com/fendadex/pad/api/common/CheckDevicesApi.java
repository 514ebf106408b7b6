/*
 * Describes the checkDevice endpoint through public int and string fields that the caller fills
 * directly, covering the check results, device identity, network delay, packet loss, level and the
 * speaker, mic and camera readings.
 */
package com.fendadex.pad.api.common;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class CheckDevicesApi extends ApiSerializable<CheckDevicesApi.Api> {

    /**
     * None of these fields has a default, so ints left unset are 0 and strings stay null.
     */
    public int user_checked_camera;
    public int user_checked_mic;
    public int user_checked_spk;
    public int sys_check_camera;
    public int sys_check_mic;
    public int sys_check_spk;
    public int sys_check_course;

    public String ip;
    public String cpu;
    public String mac_address;
    public String network_type;
    public String ios_service;
    public String use_device;

    public String net_delay;
    public String packge_loss;
    public int level;
    public String service;
    public String spk;
    public String mic;
    public String camera;
    public int course_error_type;
    public int network_status;

    public String os;
    public String version_number;

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    /**
     * Same endpoint as CheckDevice, but the body here is a CheckDevicesApi instance, so its field
     * set and types are what get posted.
     */
    public interface Api {

        @POST("api_index.php/index/my/checkDevice")
        Observable<JsonObject> request(@Body CheckDevicesApi param);

    }
}
