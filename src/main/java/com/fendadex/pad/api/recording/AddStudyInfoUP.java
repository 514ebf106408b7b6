/*
 * Smallest body for record/addStudyInfo, holding only type, relationId and campId. type starts at
 * 1 and, unlike in AddStudyInfoSubject, can be changed with setType. The ids are 0 until they are
 * set.
 */
package com.fendadex.pad.api.recording;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * 上传报告
 */
public class AddStudyInfoUP extends ApiSerializable<AddStudyInfoUP.Api> {
    int type = 1;

    int relationId;

    int campId;

    /**
     * Builds the Retrofit interface through RetrofitClient each time it is called.
     */
    @Override public AddStudyInfoUP.Api getApi() {
        return RetrofitClient.getInstance().create(Api.class);
    }


    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCampId(int campId) {
        this.campId = campId;
    }

    public interface Api {
        @POST("api_index.php/index/record/addStudyInfo") Observable<JsonObject> request(@Body AddStudyInfoUP body);
    }
}
