/*
 * Loads the app configuration for one user type through a GET request on the service from getApi.
 */
package com.fendadex.pad.api.common;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;
import com.fendadex.pad.constant.UserType;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;

public class AppConfigLoading extends ApiSerializable<AppConfigLoading.Api> {

    public interface Api {

        /**
         * The type goes out as a query parameter, not a body, so callers must pass getType() to
         * request themselves; setType alone changes nothing in the request.
         */
        @GET("/api_index.php/index/publics/app_config")
        Observable<JsonObject> request(@Query("type") int type);

    }

    /**
     * Defaults to the student value from UserType.
     */
    private int type = UserType.STUDENT.getValue();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }
}
