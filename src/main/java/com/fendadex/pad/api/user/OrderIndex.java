/*
 * Posts a user id to order/index under the api_admin.php prefix rather than api_index.php, sending
 * the instance as the body and returning an untyped Object stream.
 */
package com.fendadex.pad.api.user;

import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class OrderIndex extends ApiSerializable<OrderIndex.Api> {

    /**
     * Snake-case name, kept by its accessors too; it defaults to 0.
     */
    private int user_id;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    @Override
    public Api getApi() {

        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public interface Api {
        @POST("api_admin.php/api/order/index")
        Observable<Object> request(
                @Body OrderIndex ceping
        );
    }
}
