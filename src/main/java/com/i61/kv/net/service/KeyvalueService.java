/*
 * Retrofit declaration of two POST endpoints. Each takes a prebuilt request body and emits the
 * server's wrapped list through an RxJava Flowable.
 */
package com.i61.kv.net.service;

import com.i61.base.network.response.BaseResponse;
import com.i61.kv.entity.bean.AILoginAdvertisementConfig;
import com.i61.kv.entity.bean.KeyValueEntity;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface KeyvalueService {
    @POST("/pjx-mobile/o/user/terminal/getTerminalConfig")
    Flowable<BaseResponse<List<KeyValueEntity>>> getTerminalConfig(@Body RequestBody body);

    /**
     * Without a leading slash, this path is resolved against the base URL's path, whereas the
     * absolute path above replaces it.
     */
    @POST("pjx-mobile/o/system/getLoginBanners")
    Flowable<BaseResponse<List<AILoginAdvertisementConfig>>> getLoginBanners(@Body RequestBody body);
}
