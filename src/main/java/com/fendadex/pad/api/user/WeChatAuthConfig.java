/*
 * Posts a code and a mobile number to account/getWxOpenPlatformCode, with the instance as the body
 * and the reply as a Gson JsonObject.
 */
package com.fendadex.pad.api.user;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class WeChatAuthConfig extends ApiSerializable<WeChatAuthConfig.Api> {


    /**
     * Both fields are write-only; each stays null unless its setter runs, and neither value is
     * checked here.
     */
    private String code;

    private String mobile;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public interface Api {
        @POST("api_index.php/index/account/getWxOpenPlatformCode")
        Observable<JsonObject> request(
                @Body WeChatAuthConfig statistic
        );
    }
}
