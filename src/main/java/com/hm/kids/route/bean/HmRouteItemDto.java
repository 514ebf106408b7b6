package com.hm.kids.route.bean;

import java.io.Serializable;

/**
 * Route data handed to HmCourseActivity (extra KEY_HM_ROUTE_ITEM_DTO); from is "open_new_programmingPage"
 * when the H5 page opened the course.
 */
public class HmRouteItemDto implements Serializable {

    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
