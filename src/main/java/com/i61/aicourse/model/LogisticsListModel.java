/*
 * Wraps the address endpoints of OrderService as Flowables for presenters: listing, saving and
 * deleting a user's addresses, and fetching the province, city and area lists. Each call builds a
 * fresh service proxy through createService and returns the stream without subscribing it, so no
 * request goes out until a caller subscribes.
 */
package com.i61.aicourse.model;

import com.i61.aicourse.service.OrderService;
import com.i61.aiutil.entity.beans.AreaBean;
import com.i61.aiutil.entity.beans.CityBean;
import com.i61.aiutil.entity.beans.ProvinceBean;
import com.i61.aiutil.entity.net.request.AddressRequest;
import com.i61.aiutil.entity.net.response.AddressEditResponse;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.base.mvp.BaseModel;
import com.i61.base.mvp.IModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

public class LogisticsListModel extends BaseModel implements IModel {

    public Flowable<BaseResponse<AddressListResponse>> addressList() {
        return createService(OrderService.class).getAddressList();
    }

    /**
     * Save and delete both send the whole AddressRequest as the request body, serialized by
     * createRequestBody, rather than as query parameters.
     */
    public Flowable<BaseResponse<AddressEditResponse>> saveAddress(AddressRequest request) {
        return createService(OrderService.class).saveAddress(createRequestBody(request));
    }

    public Flowable<BaseResponse<Object>> deleteAddress(AddressRequest request) {
        return createService(OrderService.class).deleteAddress(createRequestBody(request));
    }

    public Flowable<BaseResponse<List<ProvinceBean>>> provinces() {
        return createService(OrderService.class).getProvinceList();
    }

    /**
     * The id goes out as the provinceId query parameter; the lists chain from province to city to
     * area.
     */
    public Flowable<BaseResponse<List<CityBean>>> cities(String provinceId) {
        return createService(OrderService.class).getCityList(provinceId);
    }

    public Flowable<BaseResponse<List<AreaBean>>> areas(String cityId) {
        return createService(OrderService.class).getAreaList(cityId);
    }

    @Override
    public void onDestroy() {

    }



}
