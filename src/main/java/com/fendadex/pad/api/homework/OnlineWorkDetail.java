/*
 * Request body for the online work detail endpoint: set onlineWorkId, then pass this object to
 * request on the interface from getApi, which POSTs it and emits the reply as a JsonObject.
 */
package com.fendadex.pad.api.homework;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class OnlineWorkDetail extends ApiSerializable<OnlineWorkDetail.Api> {

    /**
     * Stays 0 unless setOnlineWorkId is called, and nothing checks it before the request is made.
     */
    private int onlineWorkId;

    public int getOnlineWorkId() {
        return onlineWorkId;
    }

    public void setOnlineWorkId(int onlineWorkId) {
        this.onlineWorkId = onlineWorkId;
    }

    @Override public Api getApi() {
        return RetrofitClient.getInstance().create(Api.class);
    }

    public interface Api {
        @POST("api_index.php/index/online_work/onlineWorkDetail") Observable<JsonObject> request(@Body OnlineWorkDetail body);
    }

}
