/*
 * Holds the tracking details for one shipment: the carrier name, the tracking number, a status and
 * a list of content entries.
 */
package com.i61.aiutil.entity.net.response;

import androidx.annotation.Keep;

import com.i61.aiutil.entity.beans.ExpressContent;

import java.util.List;

@Keep
public class ExpressResponse {
    /**
     * This stays null when the JSON has no contents key, so callers need to check for null before
     * they read the entries.
     */
    List<ExpressContent> contents;
    String expressCompany;
    String expressNumber;
    /**
     * The status is boxed, so a missing key gives null rather than 0. Comparing it with an int
     * constant from ExpressStatus unboxes it and throws NullPointerException on null, so check for
     * null first.
     */
    Integer expressStatus;

    public List<ExpressContent> getContents() {
        return this.contents;
    }

    public String getExpressCompany() {
        return this.expressCompany;
    }

    public String getExpressNumber() {
        return this.expressNumber;
    }

    public Integer getExpressStatus() {
        return this.expressStatus;
    }

    public void setContents(List<ExpressContent> contents) {
        this.contents = contents;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public void setExpressStatus(Integer expressStatus) {
        this.expressStatus = expressStatus;
    }
}
