/*
 * Declares the edu calls marked @Ark for the ARK_EDU_SERVICE proxy: login, a third-party login
 * sent as form fields, and a generic H5 POST. Each key after %& also appears in the JSON that
 * ArkApiMapManager maps.
 */
package com.fendadex.obberen.pad.http;

import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.bean.HttpSourceResponse;
import com.fendadex.obberen.pad.bean.LoginBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.http.annotation.Ark;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ArkEduApiRequest {
    String HEADER_H5 = "h5Request:true";

    /**
     * 登录接口
     */
    @Ark
    @POST("%&login")
    Observable<UserBean> login(@Body LoginBean loginbean);

    /**
     * 第三方登录接口
     */
    @Ark
    @FormUrlEncoded
    @POST("%&getWxOpenPlatformCode")
    Observable<HttpSourceResponse<UserBean>> getWxOpenPlatformCode(
            @Field("code") String userInfo
            , @Field("type") String people
            , @Field("happySalt") boolean happysalt
            , @Field("source") String invite_code);

    /**
     * The url goes into the path encoded, so its slashes stay path separators. The fixed h5Request
     * header is sent along with the caller's headers.
     */
    @Ark
    @Headers(HEADER_H5)
    @POST("{key}")
    Observable<JsonObject> layaH5(@HeaderMap Map<String, String> header, @Path(value = "key", encoded = true) String url, @Body RequestBody params);

}
