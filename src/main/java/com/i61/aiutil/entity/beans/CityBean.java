package com.i61.aiutil.entity.beans;

import androidx.annotation.Keep;

@Keep
public class CityBean {
    private String cityId;
    private String name;

    public String getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }
}
