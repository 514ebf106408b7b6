package com.i61.aicourse.model;

import com.i61.aicourse.service.OrderService;
import com.i61.aiutil.entity.net.response.AddressListResponse;
import com.i61.base.mvp.BaseModel;
import com.i61.base.mvp.IModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Model for the user's address list, which UploadPresenter shows through its view.
 */
public class LogisticsListModel extends BaseModel implements IModel {

    /**
     * A new OrderService proxy is created on every call; nothing is cached here.
     */
    public Flowable<BaseResponse<AddressListResponse>> addressList() {
        return createService(OrderService.class).getAddressList();
    }

    @Override
    public void onDestroy() {

    }



}
