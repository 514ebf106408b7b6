package com.fendadex.pad.api.live;

import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import d.c.a_2;
import d.c.o;

import io.a.e_2;

/**
 * Has no fields of its own, so the instance is passed as is. The reply comes back as a plain
 * Object.
 */
public class CourseLists extends ApiSerializable<CourseLists.Api> {

    @Override public Api getApi() {
        return RetrofitClient.getInstance().create(Api.class);
    }

    public interface Api {
        @o(a = "api_index.php/index/my/courseLists") e_2<Object> request(@a_2 CourseLists body);
    }

}
