/*
 * Holds a flat delivery address with province, city and area as separate name and numeric id
 * fields, filled by Gson from JSON.
 */
package com.i61.aiutil.entity.beans;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class OrderAddress {
    public String provinceName;
    public String cityName;
    public String areaName;
    public String detailAddress;
    /**
     * Gson uses the key in the annotation, not the field name, so renaming this field leaves the
     * wire format unchanged.
     */
    @SerializedName("reveiver")
    public String receiver;
    public String phone;
    public long addressId;
    public long provinceId;
    public long cityId;
    public long areaId;
}
