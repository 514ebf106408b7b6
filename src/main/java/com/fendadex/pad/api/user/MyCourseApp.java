/*
 * Requests my/course_app with this field-less instance as the body and returns the reply as a Gson
 * JsonObject; MyCourseApp.Api in getApi is the same nested type as plain Api.
 */
package com.fendadex.pad.api.user;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class MyCourseApp extends ApiSerializable<MyCourseApp.Api> {

    @Override
    public MyCourseApp.Api getApi() {
        return RetrofitClient.getInstance()
                .create(MyCourseApp.Api.class);
    }

    public interface Api {
        @POST("api_index.php/index/my/course_app")
        Observable<JsonObject> request(@Body MyCourseApp my);
    }

}
