/*
 * Field-less request posted as its own body to my/reserve, with the reply typed only as Object;
 * getApi asks RetrofitClient for the proxy each time it is called.
 */
package com.fendadex.pad.api.user;

import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class Reserve extends ApiSerializable<Reserve.Api> {
    @Override
    public Api getApi () {

        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public interface Api {
        @POST("api_index.php/index/my/reserve")
        Observable<Object> request(
                @Body Reserve reserve
        );
    }
}
