/*
 * Reads the network check status by posting an empty instance to the index.php entry; the service
 * comes from getApi and answers with raw JSON.
 */
package com.fendadex.pad.api.common;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class FeedbackState extends ApiSerializable<FeedbackState.Api> {

    public interface Api {

        @POST("index.php/index/My/getCheckNetworkStatus")
        Observable<JsonObject> request(@Body FeedbackState param);

    }

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }

}
