/*
 * Request body for record/chapterList holding campId, recordCid and getStudyStatus, all 0 until
 * their setters run. getApi builds the interface through RetrofitClient, and its request posts
 * this object and emits the reply as a JsonObject.
 */
package com.fendadex.pad.api.recording;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class ChapterList extends ApiSerializable<ChapterList.Api > {

    int campId;
    int recordCid;
    /**
     * This is a plain int field despite its get prefix, which is why its accessors are named
     * getGetStudyStatus and setGetStudyStatus.
     */
    int getStudyStatus;


    @Override
    public Api getApi() {
        return RetrofitClient.getInstance().create(ChapterList.Api.class);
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

    public int getGetStudyStatus() {
        return getStudyStatus;
    }

    public void setGetStudyStatus(int getStudyStatus) {
        this.getStudyStatus = getStudyStatus;
    }

    public interface  Api{
        @POST("api_index.php/index/record/chapterList") Observable<JsonObject> request(@Body ChapterList body);
    }
}
