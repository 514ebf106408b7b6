/*
 * Fetches the evaluation category list; the request has no fields, so an empty instance is posted
 * as the body and the reply comes back as an untyped JsonObject.
 */
package com.fendadex.pad.api.ceping;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class EvaluationCategoryList extends ApiSerializable<EvaluationCategoryList.Api> {

    public interface Api {

        @POST("api_index.php/index/evaluation_center/getEvaluationCategoryList")
        Observable<JsonObject> request(@Body EvaluationCategoryList param);

    }


    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }
}
