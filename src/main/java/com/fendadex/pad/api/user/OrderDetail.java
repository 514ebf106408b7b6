/*
 * Posts an order id to my/orderDetail with the instance as the body, and returns an untyped Object
 * stream from the Api that getApi builds.
 */
package com.fendadex.pad.api.user;

import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class OrderDetail extends ApiSerializable<OrderDetail.Api> {

    /**
     * Order to look up; it stays 0 unless setOrderId runs first.
     */
    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    @Override
    public Api getApi () {

        return RetrofitClient.getInstance()
                .create(Api.class);
    }

    public interface Api {
        @POST("api_index.php/index/my/orderDetail")
        Observable<Object> request(
                @Body OrderDetail ceping
        );
    }
}
