package com.fendadex.pad.api.user;

import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.ApiSerializable;

import d.c.a_2;
import d.c.o;

import io.a.e_2;

/**
 * Request object for one order's detail.
 */
public class OrderDetail extends ApiSerializable<OrderDetail.Api> {

    /**
     * Stays 0 until setOrderId is called.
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
        @o(a = "api_index.php/index/my/orderDetail")
        e_2<Object> request(
                @a_2 OrderDetail ceping
        );
    }
}
