/*
 * Holds the ids for an evaluation report and hands out one of four services, each posting this
 * same instance to a different detail endpoint. getApi covers the phase report, while
 * getGradleApi, getSubjectApi and getCampApi cover the grade, subject and live-graduate reports.
 * The caller picks the getter that matches the report kind, sets evaId and userId, and then calls
 * request.
 */
package com.fendadex.pad.api.ceping;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class ReportDataBean extends ApiSerializable<ReportDataBean.Api> {

    public interface Api {

        @POST("api_index.php/index/evaluation_center/getPhaseEvaluationDetail")
        Observable<JsonObject> request(@Body ReportDataBean param);
    }

    public interface GradleApi {

        @POST("api_index.php/index/evaluation_center/getGradeEvaluationDetail")
        Observable<JsonObject> request(@Body ReportDataBean param);
    }

    public interface SubjectApi {

        @POST("api_index.php/index/evaluation_center/getSubjectEvaluationDetail")
        Observable<JsonObject> request(@Body ReportDataBean param);
    }

    public interface CampApi {

        /**
         * The leading slash makes Retrofit resolve this path from the host root, dropping any path
         * part of the base URL.
         */
        @POST("/api_index.php/index/evaluation_center/getLiveGraduateEvaluationDetail")
        Observable<JsonObject> request(@Body ReportDataBean param);
    }

    public int evaId;
    public int userId;

    /**
     * Has no setter; callers assign it directly, and it stays 0 otherwise.
     */
    public int step = 0;



    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public GradleApi getGradleApi(){
        return RetrofitClient.getInstance()
                .create(GradleApi.class);
    }

    public SubjectApi getSubjectApi(){
        return RetrofitClient.getInstance()
                .create(SubjectApi.class);
    }

    public CampApi getCampApi(){
        return RetrofitClient.getInstance()
                .create(CampApi.class);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setEvaId(int evaId) {
        this.evaId = evaId;
    }
}
