/*
 * Submits evaluation answers; the endpoint takes a caller-built JsonObject as its body instead of
 * this class, so the instance only serves to obtain the service.
 */
package com.fendadex.pad.api.ceping;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class SetEvaluationAnswer extends ApiSerializable<SetEvaluationAnswer.Api> {

    public interface Api {

        @POST("api_index.php/index/evaluation_center/setevaluationanswer")
        Observable<JsonObject> request(@Body JsonObject param);
    }

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }


}
