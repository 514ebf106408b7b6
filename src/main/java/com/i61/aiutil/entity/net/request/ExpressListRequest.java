package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

/**
 * Carries a single order number for asking about the shipments of that order.
 */
public class ExpressListRequest extends BaseRequest {
    String orderNo;

    public String getOrderNo() {
        return this.orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
