/*
 * Holds one province record read from JSON, with private fields reached only through plain getters
 * and setters.
 */
package com.i61.aiutil.entity.beans;

import androidx.annotation.Keep;

@Keep
public class ProvinceBean {
    private String countryId;

    private String englishName;

    private String name;

    /**
     * The province id is kept as a String here, while OrderAddress and AddressRequest hold
     * province ids as long or Long, so moving a value between them needs an explicit conversion,
     * and parsing may fail on non-numeric text.
     */
    private String provinceId;

    private String type;

    public String getCountryId() {
        return this.countryId;
    }

    public String getEnglishName() {
        return this.englishName;
    }

    public String getName() {
        return this.name;
    }

    public String getProvinceId() {
        return this.provinceId;
    }

    public String getType() {
        return this.type;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
