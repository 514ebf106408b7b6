/*
 * Request body for the courseware preview path: set chapterId, then call request on the interface
 * from getApi to POST it and receive a JsonObject.
 */
package com.fendadex.pad.api.live;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class CoursePreview extends ApiSerializable<CoursePreview.Api> {

    /**
     * Defaults to 0 when setChapterId is never called.
     */
    private int chapterId;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    @Override public Api getApi() {
        return RetrofitClient.getInstance().create(Api.class);
    }

    public interface Api {
        @POST("api_index.php/index/my/getCoursewarePreview") Observable<JsonObject> request(@Body CoursePreview body);
    }

}
