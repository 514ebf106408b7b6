/*
 * Posts a chapter id to the my/getCoursewarePreview endpoint, sending the instance itself as the
 * body and returning an untyped Object stream.
 */
package com.fendadex.pad.api.user;

import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class CoursewarePreview extends ApiSerializable<CoursewarePreview.Api> {

    /**
     * Chapter to preview; it stays 0 unless setChapterId is called before the request.
     */
    private int chapterId;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    @Override
    public Api getApi () {

        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public interface Api {
        @POST("api_index.php/index/my/getCoursewarePreview")
        Observable<Object> request(
                @Body CoursewarePreview ceping
        );
    }
}
