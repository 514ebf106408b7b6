/*
 * Unbinds the linked open-platform account by posting an empty instance to the
 * wxOpenPlatformUnBind endpoint through the service from getApi.
 */
package com.fendadex.pad.api.common;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class WeChatUnBind extends ApiSerializable<WeChatUnBind.Api>{

    public interface Api {

        @POST("api_index.php/index/my/wxOpenPlatformUnBind")
        Observable<JsonObject> request(@Body WeChatUnBind param);

    }

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }
}
