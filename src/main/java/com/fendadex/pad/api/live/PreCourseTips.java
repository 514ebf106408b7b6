package com.fendadex.pad.api.live;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import d.c.a_2;
import d.c.o;

import io.a.e_2;

/**
 * Has no fields, so nothing is set before request. The reply is a JsonObject.
 */
public class PreCourseTips extends ApiSerializable<PreCourseTips.Api> {

    @Override public Api getApi() {
        return RetrofitClient.getInstance().create(Api.class);
    }

    public interface Api {
        @o(a = "api_index.php/index/my/preClassTips") e_2<JsonObject> request(@a_2 PreCourseTips body);
    }

}
