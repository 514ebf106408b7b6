/*
 * Report upload to record/addStudyInfo with type 1. Only campId and relationId have setters. type
 * and the three counters are package-private with no setters, so code outside this package sends
 * them at their initial values of 1 and 0.
 */
package com.fendadex.pad.api.recording;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * 专题报告上传
 */
public class AddStudyInfoSubject extends ApiSerializable<AddStudyInfoSubject.Api> {
    int type = 1;

    int relationId;

    int operNum = 0;

    int learningTime = 0;

    int studyNum = 0;

    int campId;
    @Override public AddStudyInfoSubject.Api getApi() {
        return RetrofitClient.getInstance().create(Api.class);
    }


    public void setCampId(int campId) {
        this.campId = campId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public interface Api {
        @POST("api_index.php/index/record/addStudyInfo") Observable<JsonObject> request(@Body AddStudyInfoSubject body);
    }
}
