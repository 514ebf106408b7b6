/*
 * Request body for a live course's detail. The three ids are sent as the POST body to the
 * my/courseDetail path through the interface from getApi, and the reply is emitted as a
 * JsonObject. It holds the same fields as GoClass but posts to a different path.
 */
package com.fendadex.pad.api.live;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class CourseDetail extends ApiSerializable<CourseDetail.Api> {

    /**
     * All three ids default to 0; set the ones the server needs before calling request.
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
        @POST("api_index.php/index/my/courseDetail") Observable<JsonObject> request(@Body CourseDetail body);
    }

}
