/*
 * Fetches the public evaluation guide by posting an empty instance to the endpoint of the service
 * from getApi; the reply is raw JSON.
 */
package com.fendadex.pad.api.ceping;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class PublicGuide extends ApiSerializable<PublicGuide.Api> {

    public interface Api {
        @POST("api_index.php/index/evaluation_center/getPublicGuide")
        Observable<JsonObject> request(@Body PublicGuide param);
    }

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }
}
