/*
 * Field-less request body for the my/courseLists path; the instance is posted as is, and the reply
 * is typed Object rather than JsonObject.
 */
package com.fendadex.pad.api.live;

import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class CourseLists extends ApiSerializable<CourseLists.Api> {

    @Override public Api getApi() {
        return RetrofitClient.getInstance().create(Api.class);
    }

    public interface Api {
        @POST("api_index.php/index/my/courseLists") Observable<Object> request(@Body CourseLists body);
    }

}
