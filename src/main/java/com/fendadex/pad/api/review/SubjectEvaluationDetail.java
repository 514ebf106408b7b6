/*
 * Request for getSubjectEvaluationDetail that carries only a user id and an evaluation id; the
 * instance is posted as its own body, and the caller must interpret the untyped Object reply.
 */
package com.fendadex.pad.api.review;

import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class SubjectEvaluationDetail extends ApiSerializable<SubjectEvaluationDetail.Api> {

    private int userId;

    private int evaId;


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getEvaId() {
        return evaId;
    }

    public void setEvaId(int evaId) {
        this.evaId = evaId;
    }

    /**
     * Each call asks RetrofitClient.getInstance() for the Api, and nothing is cached.
     */
    @Override
    public Api getApi() {

        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public interface Api {
        @POST("api_index.php/index/evaluation_center/getSubjectEvaluationDetail")
        Observable<Object> request(
                @Body SubjectEvaluationDetail ceping
        );
    }
}
