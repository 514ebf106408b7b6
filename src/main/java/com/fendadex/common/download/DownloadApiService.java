/*
 * Retrofit endpoints that take the full request URL at call time: a multipart log upload, and a
 * HEAD request that exposes status and headers without a body.
 */
package com.fendadex.common.download;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.HEAD;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface DownloadApiService {

    @Multipart
    @POST
    Observable<String> uploadLog(@Url String url, @Part MultipartBody.Part log);

    @HEAD
    Observable<Response<Void>> getHead(@Url String url);
}
