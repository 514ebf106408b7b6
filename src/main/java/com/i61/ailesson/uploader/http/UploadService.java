/*
 * Retrofit interface with a single POST that returns the STS token wrapped in a BaseResponse as a
 * Flowable.
 */
package com.i61.ailesson.uploader.http;

import com.i61.ailesson.uploader.bean.StsToken;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadService {

    @POST("/pjx-mobile/o/upload/ossToken")
    Flowable<BaseResponse<StsToken>> getOssToken(@Body RequestBody requestBody);
}
