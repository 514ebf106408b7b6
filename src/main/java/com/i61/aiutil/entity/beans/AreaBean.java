package com.i61.aiutil.entity.beans;

import androidx.annotation.Keep;

@Keep
public class AreaBean {
    private String areaId;
    private String name;

    public String getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }
}
