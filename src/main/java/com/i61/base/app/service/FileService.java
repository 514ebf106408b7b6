/*
 * Retrofit interface for file transfer: a streamed download from an absolute URL, plus two
 * multipart uploads for MP3 audio and for images, each emitting the server's wrapped string
 * result.
 */
package com.i61.base.app.service;

import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileService {

    @Streaming
    @GET
    Call<ResponseBody> downloadFileSync(@Url String url);

    @POST("/pjx-mobile/o/upload/uploadMP3")
    Flowable<BaseResponse<String>> uploadMp3(@Body MultipartBody body);


    @POST("/pjx-mobile/o/upload/uploadImg")
    Flowable<BaseResponse<String>> uploadImg(@Body MultipartBody body);

}
