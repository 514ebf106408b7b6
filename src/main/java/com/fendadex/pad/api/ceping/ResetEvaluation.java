/*
 * Resets one evaluation for one user: set userId and evaId, then post this instance through the
 * service from getApi.
 */
package com.fendadex.pad.api.ceping;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class ResetEvaluation extends ApiSerializable<ResetEvaluation.Api> {

    public interface Api {

        /**
         * Leading slash: Retrofit resolves the path from the host root, so any path in the base
         * URL is not put in front of it.
         */
        @POST("/api_index.php/index/evaluation_center/resetEvaluation")
        Observable<JsonObject> request(@Body ResetEvaluation param);
    }

    public int userId;
    public int evaId;

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setEvaId(int evaId) {
        this.evaId = evaId;
    }
}
