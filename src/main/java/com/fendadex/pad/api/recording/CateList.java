/*
 * Request body for record/cateList carrying only entranceType, which starts at 1. Call
 * setEntranceType to change it before calling request on the interface from getApi; the reply
 * arrives as a JsonObject.
 */
package com.fendadex.pad.api.recording;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class CateList extends ApiSerializable<CateList.Api> {

    int entranceType = 1;

    @Override public Api getApi() {
        return RetrofitClient.getInstance().create(Api.class);
    }

    public int getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    public interface Api {
        @POST("api_index.php/index/record/cateList") Observable<JsonObject> request(@Body CateList body);
    }
}
