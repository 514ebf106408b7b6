/*
 * Carries the fields needed to create or edit a delivery address: the contact name and phone, the
 * detail line, the province, city and area ids, a default flag, and an order number.
 */
package com.i61.aiutil.entity.net.request;

import com.i61.base.mvp.BaseRequest;

public class AddressRequest extends BaseRequest {
    /**
     * Every field uses a boxed type, so each can stay null to mean that the caller never set it,
     * unlike the primitive ids in ChangeAddressRequest, which start at 0.
     */
    Long addressId;
    Long areaId;
    Long cityId;
    /**
     * This is an Integer rather than a boolean, so any numeric value can be stored, and null is
     * separate from 0.
     */
    Integer defaultAddress;
    String detailAddress;
    String name;
    /**
     * An order number sits next to the address fields, so one request can tie an address to an
     * order as well as describe the address.
     */
    String orderNo;
    String phone;
    Long provinceId;

    public Long getAddressId() {
        return this.addressId;
    }

    public Long getAreaId() {
        return this.areaId;
    }

    public Long getCityId() {
        return this.cityId;
    }

    public Integer getDefaultAddress() {
        return this.defaultAddress;
    }

    public String getDetailAddress() {
        return this.detailAddress;
    }

    public String getName() {
        return this.name;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getPhone() {
        return this.phone;
    }

    public Long getProvinceId() {
        return this.provinceId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setDefaultAddress(Integer defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }
}
