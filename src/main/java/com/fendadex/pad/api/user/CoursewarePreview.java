package com.fendadex.pad.api.user;

import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import d.c.a_2;
import d.c.o;

import io.a.e_2;

/**
 * Request object for a chapter's courseware preview.
 */
public class CoursewarePreview extends ApiSerializable<CoursewarePreview.Api> {

    /**
     * Stays 0 if setChapterId is never called.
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
        @o(a = "api_index.php/index/my/getCoursewarePreview")
        e_2<Object> request(
                @a_2 CoursewarePreview ceping
        );
    }
}
