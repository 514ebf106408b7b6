/*
 * Declares a Retrofit endpoint that POSTs a caller-built request body to a fixed course-info path
 * and returns a Flowable emitting the wrapped Lesson response.
 */
package com.i61.airouter.service;

import com.i61.aiutil.entity.bean.Lesson;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RemoteCourseService {
    @POST("/pjx-mobile/o/user/lessonV2/getUserCourseInfoV2")
    Flowable<BaseResponse<Lesson>> getUserCourseInfoV2(@Body RequestBody body);
}
