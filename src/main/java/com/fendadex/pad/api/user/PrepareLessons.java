/*
 * Request for my/prepareLessons: the caller sets live_id, liveCnListId and liveStudentId, then
 * posts this instance as the body through the Api from getApi and receives an untyped Object
 * stream. Any id not set stays 0.
 */
package com.fendadex.pad.api.user;

import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class PrepareLessons extends ApiSerializable<PrepareLessons.Api> {

    /**
     * Only this id uses snake case, and its getter and setter keep the underscore.
     */
    private int live_id;

    private int liveCnListId;

    private int liveStudentId;

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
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

    @Override
    public Api getApi () {

        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public interface Api {
        @POST("api_index.php/index/my/prepareLessons")
        Observable<Object> request(
                @Body PrepareLessons ceping
        );
    }
}
