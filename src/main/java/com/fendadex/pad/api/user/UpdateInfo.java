/*
 * Posts a fixed platform tag to versionUpdate/getNewVid under the api_admin.php prefix and returns
 * the reply as a Gson JsonObject.
 */
package com.fendadex.pad.api.user;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class UpdateInfo extends ApiSerializable<UpdateInfo.Api> {
    /**
     * No setter or getter exists, so every instance posts this one value.
     */
    private String sysType = "android";

    @Override
    public Api getApi () {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public interface Api {
        @POST("api_admin.php/api/versionUpdate/getNewVid")
        Observable<JsonObject> request(
                @Body UpdateInfo info
        );
    }
}
