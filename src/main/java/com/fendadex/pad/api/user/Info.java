/*
 * Posts itself, with no fields of its own, to the my/info endpoint and hands back the reply as a
 * Gson JsonObject; getApi builds the proxy through RetrofitClient on every call.
 */
package com.fendadex.pad.api.user;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class Info extends ApiSerializable<Info.Api> {
    @Override
    public Api getApi () {

        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public interface Api {
        @POST("api_index.php/index/my/info")
        Observable<JsonObject> request(
                @Body Info ceping
        );
    }
}
