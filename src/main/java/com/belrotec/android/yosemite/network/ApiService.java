/*
 * Declares the raw-body calls behind the download service: a streamed file download and a
 * multipart log upload.
 */
package com.belrotec.android.yosemite.network;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {



    /**
     * Streaming means the body is read as it arrives instead of being buffered first. A Range
     * value such as bytes=1024- asks the server for the file starting at that offset.
     */
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String fileUrl,@Header("Range") String range);

    @Multipart
    @POST(" /yosemite/log/upload")
    Call<ResponseBody> upload(@Query("device") String device,@Part MultipartBody.Part part);



}
