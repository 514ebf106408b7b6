package com.fendadex.obberen.pad.http;

import com.fendadex.common.http.HttpResponse;
import com.fendadex.obberen.pad.bean.RspUploadFileApi;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 *  使用了版本号的相关接口
 */
public interface AttchUploadApiRequest {

    /**
     * 上传文件（获取签名）
     */
    @Multipart
    @POST("/v1/attach/uploadFileAndGetSign")
    Observable<HttpResponse<RspUploadFileApi>> uploadFileBySign(@Part MultipartBody.Part file,
                                                                @Part("signDto") RequestBody signDto);

}
