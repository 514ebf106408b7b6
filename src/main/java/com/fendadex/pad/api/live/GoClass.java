/*
 * Request body for the my/goClass path, carrying the same three live ids as CourseDetail. Set
 * them, then call request on the interface from getApi, which posts this object and emits the
 * reply as a JsonObject.
 */
package com.fendadex.pad.api.live;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class GoClass extends ApiSerializable<GoClass.Api> {

    /**
     * Each id is 0 until its setter runs; nothing stops a request from going out with unset ids.
     */
    private int liveId;
    private int liveCnListId;
    private int liveStudentId;

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getLiveCnListId() {
        return liveCnListId;
    }

    public void setLiveCnListId(int liveCnListId) {
        this.liveCnListId = liveCnListId;
    }

    public int getLiveStudentId() {
        return liveStudentId;
    }

    public void setLiveStudentId(int liveStudentId) {
        this.liveStudentId = liveStudentId;
    }

    @Override public Api getApi() {
        return RetrofitClient.getInstance().create(Api.class);
    }

    public interface Api {
        @POST("api_index.php/index/my/goClass") Observable<JsonObject> request(@Body GoClass body);
    }

}
