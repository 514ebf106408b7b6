/*
 * Request for the getGraduateEvaluationDetail endpoint: callers set the four ids, through the
 * setters or the public fields, then post the instance itself as the body and receive the reply as
 * a Gson JsonObject.
 */
package com.fendadex.pad.api.review;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * 考试的评测报告
 */
public class GradeEvaluationReport extends ApiSerializable<GradeEvaluationReport.Api> {
    public interface Api {
        @POST("api_index.php/index/evaluation_center/getGraduateEvaluationDetail")
        Observable<JsonObject> request(
                @Body GradeEvaluationReport metadata
        );
    }

    public void setEvaId(int evaId) {
        this.evaId = evaId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setRecordCid(int recordCid) {
        this.recordCid = recordCid;
    }

    public void setCampId(int campId) {
        this.campId = campId;
    }

    /**
     * These fields are public and have setters but no getters, are declared after the methods, and
     * any left unset stay 0.
     */
    public int userId;
    public int  evaId;
    public int recordCid;
    public int campId;

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }
}
