package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

/**
 * Carries one shipment id, a primitive long that reads 0 until it is set.
 */
public class ExpressRequest extends BaseRequest {
    long userExpressId;

    public long getUserExpressId() {
        return this.userExpressId;
    }

    public void setUserExpressId(long userExpressId) {
        this.userExpressId = userExpressId;
    }
}
