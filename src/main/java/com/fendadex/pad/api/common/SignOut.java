/*
 * Signs the user out; getApi first calls reset on the shared UploadManager and only then builds
 * the service, so merely obtaining the service triggers that reset, even if request is never sent.
 */
package com.fendadex.pad.api.common;

import com.google.gson.JsonObject;
import com.fendadex.common.UploadManager;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class SignOut extends ApiSerializable<SignOut.Api> {

    public interface Api {

        @POST("api_index.php/index/account/signOut")
        Observable<JsonObject> request(@Body SignOut param);

    }

    @Override
    public Api getApi() {
        UploadManager.getInstance().reset();
        return RetrofitClient.getInstance()
                .create(SignOut.Api.class);
    }
}
