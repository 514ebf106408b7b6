package com.fendadex.pad.api.user;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import d.c.a_2;
import d.c.o;

import io.a.e_2;

/**
 * Holds no fields and returns a JsonObject, like Info.
 */
public class MyCourseApp extends ApiSerializable<MyCourseApp.Api> {

    @Override
    public MyCourseApp.Api getApi() {
        return RetrofitClient.getInstance()
                .create(MyCourseApp.Api.class);
    }

    public interface Api {
        @o(a = "api_index.php/index/my/course_app")
        e_2<JsonObject> request(@a_2 MyCourseApp my);
    }

}
