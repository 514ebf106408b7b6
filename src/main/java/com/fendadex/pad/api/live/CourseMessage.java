/*
 * Request body for the my/chapterDetail path carrying only a chapter id; the interface from getApi
 * posts it and emits a JsonObject.
 */
package com.fendadex.pad.api.live;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class CourseMessage extends ApiSerializable<CourseMessage.Api> {

    /**
     * Held as a String here, while CoursePreview holds chapterId as an int; it stays null until
     * setChapterId is called.
     */
    private String chapterId;

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    @Override public Api getApi() {
        return RetrofitClient.getInstance().create(Api.class);
    }

    public interface Api {
        @POST("api_index.php/index/my/chapterDetail") Observable<JsonObject> request(@Body CourseMessage body);
    }

}
