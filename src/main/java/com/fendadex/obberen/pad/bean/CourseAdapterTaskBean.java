/*
 * Wraps a MyTaskBean in the course adapter parent type, with the CourseEnum kind chosen by the
 * caller instead of being fixed.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.pad.enums.CourseEnum;

public class CourseAdapterTaskBean extends CourseAdapterBean {

    private MyTaskBean myTaskBean;

    public CourseAdapterTaskBean(CourseEnum courseEnum) {
        super(courseEnum);
    }

    public MyTaskBean getMyTaskBean() {
        return myTaskBean;
    }

    public void setMyTaskBean(MyTaskBean myTaskBean) {
        this.myTaskBean = myTaskBean;
    }

}
