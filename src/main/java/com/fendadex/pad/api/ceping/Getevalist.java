/*
 * Asks for the evaluation list of one user within one category: set userId and categoryId, then
 * post this instance through the service from getApi.
 */
package com.fendadex.pad.api.ceping;

import com.google.gson.JsonObject;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class Getevalist extends ApiSerializable<Getevalist.Api> {

    public interface Api {

        /**
         * Unlike most requests in this package, this one goes to the api_admin.php entry rather
         * than api_index.php.
         */
        @POST("api_admin.php/index/evaluation_center/getevalist")
        Observable<JsonObject> request(@Body Getevalist param);
    }

    /**
     * Both ids are primitive ints, so either one left without its setter holds 0.
     */
    public int userId;
    public int categoryId;

    @Override
    public Api getApi() {
        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public void setUserId(int param) {
        this.userId = param;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
