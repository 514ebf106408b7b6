/*
 * Request object for the OSS configuration: set driver, then pass this instance as the POST body
 * to the service from getApi, which returns the reply as raw JSON.
 */
package com.fendadex.pad.api;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class OssConfig extends ApiSerializable<OssConfig.Api> {

    public interface Api {

        @POST("api_index.php/index/my/getOssConfig")
        Observable<JsonObject> request(@Body OssConfig param);
    }

    public String driver;

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }
}
