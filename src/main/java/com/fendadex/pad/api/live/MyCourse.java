/*
 * Field-less request body for the my/course path; getApi supplies the interface whose request
 * posts this empty object and emits the reply as a JsonObject.
 */
package com.fendadex.pad.api.live;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class MyCourse extends ApiSerializable<MyCourse.Api> {

    @Override public Api getApi() {
        return RetrofitClient.getInstance().create(Api.class);
    }

    public interface Api {
        @POST("api_index.php/index/my/course") Observable<JsonObject> request(@Body MyCourse body);
    }

}
