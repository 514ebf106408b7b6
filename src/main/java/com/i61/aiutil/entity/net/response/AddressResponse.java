/*
 * Holds one saved address as the server sends it, with province, city and area as nested objects
 * instead of the flat name and id fields of OrderAddress. The fields are private, each has an
 * explicit JSON key, and they are reached through plain getters and setters.
 */
package com.i61.aiutil.entity.net.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.i61.aiutil.entity.beans.AreaBean;
import com.i61.aiutil.entity.beans.CityBean;
import com.i61.aiutil.entity.beans.ProvinceBean;

@Keep
public class AddressResponse {
    @SerializedName("addressId")
    private long addressId;
    /**
     * Area, city and province are whole nested beans, so any of them is null when its JSON key is
     * missing or null, and reading its fields needs a null check first.
     */
    @SerializedName("area")
    private AreaBean area;
    @SerializedName("city")
    private CityBean city;
    /**
     * The default flag is a primitive int, so a missing key reads 0.
     */
    @SerializedName("defaultAddress")
    private int defaultAddress;
    @SerializedName("detailAddress")
    private String detailAddress;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("province")
    private ProvinceBean province;
    /**
     * This class has an implicit no-arg constructor, which Gson calls, so this initializer runs
     * first. If the JSON has no type key the value stays 1; if the key is present, Gson overwrites
     * it.
     */
    @SerializedName("type")
    private int type = 1;

    public long getAddressId() {
        return this.addressId;
    }

    public AreaBean getArea() {
        return this.area;
    }

    public CityBean getCity() {
        return this.city;
    }

    public int getDefaultAddress() {
        return this.defaultAddress;
    }

    public String getDetailAddress() {
        return this.detailAddress;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public ProvinceBean getProvince() {
        return this.province;
    }

    public int getType() {
        return this.type;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setArea(AreaBean area) {
        this.area = area;
    }

    public void setCity(CityBean city) {
        this.city = city;
    }

    public void setDefaultAddress(int defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(ProvinceBean province) {
        this.province = province;
    }

    public void setType(int type) {
        this.type = type;
    }
}
