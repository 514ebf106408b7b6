/*
 * Fetches evaluation info for one user and one evaluation, posting this instance to the
 * api_admin.php entry through the service from getApi.
 */
package com.fendadex.pad.api.common;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class GetEvaInfo extends ApiSerializable<GetEvaInfo.Api> {

    public interface Api {

        @POST("api_admin.php/index/evaluation_center/getEvaInfo")
        Observable<JsonObject> request(@Body GetEvaInfo param);
    }

    /**
     * The ids are held as strings, so an unset one stays null instead of 0.
     */
    private String userId;
    private String evaId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEvaId(String evaId) {
        this.evaId = evaId;
    }

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }
}
