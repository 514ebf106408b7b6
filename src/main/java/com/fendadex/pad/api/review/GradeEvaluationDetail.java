/*
 * Request body for the getGradeEvaluationDetail endpoint: a caller fills the user, evaluation,
 * record and camp ids through the setters, gets an Api from getApi and passes this same instance
 * to request, which posts it as the body and yields an untyped Object stream. Ids left unset keep
 * Java's default of 0.
 */
package com.fendadex.pad.api.review;

import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class GradeEvaluationDetail extends ApiSerializable<GradeEvaluationDetail.Api> {

    private int userId;

    private int evaId;

    private int recordCid;

    private int campId;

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

    public int getRecordCid() {
        return recordCid;
    }

    public void setRecordCid(int recordCid) {
        this.recordCid = recordCid;
    }

    public int getCampId() {
        return campId;
    }

    public void setCampId(int campId) {
        this.campId = campId;
    }

    /**
     * Asks RetrofitClient.getInstance() for an Api implementation on every call, and nothing is
     * cached here.
     */
    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public interface Api {
        @POST("api_index.php/index/evaluation_center/getGradeEvaluationDetail")
        Observable<Object> request(
                @Body GradeEvaluationDetail ceping
        );
    }
}
