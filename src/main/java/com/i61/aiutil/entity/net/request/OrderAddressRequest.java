package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

/**
 * Ties an address to an order through the address id, the order number and a course type, all held
 * in nullable fields.
 */
public class OrderAddressRequest extends BaseRequest {
    /**
     * Boxed types let any of the three be left null, so the caller can fill only some of them.
     */
    Long addressId;
    Integer courseType;
    String orderNo;

    public Long getAddressId() {
        return this.addressId;
    }

    public Integer getCourseType() {
        return this.courseType;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setCourseType(Integer courseType) {
        this.courseType = courseType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
