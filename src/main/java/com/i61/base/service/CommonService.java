/*
 * Retrofit interface for the app version check. The POST body is passed in as raw JSON or form
 * content, and the result arrives on a Flowable as a BaseResponse wrapping a CheckRsp.
 */
package com.i61.base.service;

import com.i61.base.network.response.BaseResponse;
import com.i61.base.network.response.CheckRsp;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonService {

    @POST("/pjx-mobile/o/system/getAppVersion")
    Flowable<BaseResponse<CheckRsp>> checkUpdateV2(@Body RequestBody body);
}
