/*
 * Pairs a homework detail bean with its result bean for a report page; both stay null until they
 * are set.
 */
package com.fendadex.obberen.pad.bean;

public class HomeworkReportPageData {

    public HomeWorkDetailBean getDetails() {
        return details;
    }

    public void setDetails(HomeWorkDetailBean details) {
        this.details = details;
    }

    public HomeworkResultBean getItem() {
        return item;
    }

    public void setItem(HomeworkResultBean item) {
        this.item = item;
    }

    private HomeWorkDetailBean details;
    private HomeworkResultBean item;

}
