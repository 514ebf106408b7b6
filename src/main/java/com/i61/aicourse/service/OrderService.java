package com.i61.aicourse.service;

import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import retrofit2.http.GET;

public interface OrderService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, which drops any path
     * in the base URL.
     */
    @GET("/pjx-pay/o/address/getUserAddressList")
    Flowable<BaseResponse<AddressListResponse>> getAddressList();
}
