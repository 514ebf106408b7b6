/*
 * Retrofit interface for address management under the pjx-pay path. It fetches, saves and deletes
 * a user's addresses and reads the province, city and area lists used to pick a region. Each
 * method returns a Flowable of BaseResponse, so a request runs only when subscribed.
 */
package com.i61.aicourse.service;

import com.i61.aiutil.entity.beans.AreaBean;
import com.i61.aiutil.entity.beans.CityBean;
import com.i61.aiutil.entity.beans.ProvinceBean;
import com.i61.aiutil.entity.net.response.AddressEditResponse;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OrderService {

    @GET("/pjx-pay/o/address/getUserAddressList")
    Flowable<BaseResponse<AddressListResponse>> getAddressList();

    /**
     * Adds the address when the request has no addressId, else updates it.
     */
    @POST("/pjx-pay/o/address/saveUserAddress")
    Flowable<BaseResponse<AddressEditResponse>> saveAddress(@Body RequestBody body);

    /**
     * The address to delete travels in the request body, as it does for save.
     */
    @POST("/pjx-pay/o/address/deleteUserAddress")
    Flowable<BaseResponse<Object>> deleteAddress(@Body RequestBody body);

    @GET("/pjx-pay/o/address/getProvinceList")
    Flowable<BaseResponse<List<ProvinceBean>>> getProvinceList();

    /**
     * The city and area lists take their parent's id as a query parameter.
     */
    @GET("/pjx-pay/o/address/getCityList")
    Flowable<BaseResponse<List<CityBean>>> getCityList(@Query("provinceId") String provinceId);

    @GET("/pjx-pay/o/address/getAreaList")
    Flowable<BaseResponse<List<AreaBean>>> getAreaList(@Query("cityId") String cityId);
}
