/*
 * Holds the list of evaluation details for a sound evaluation; the getter returns the stored list
 * itself, and it stays null until setDetails is called.
 */
package com.belrotec.android.yosemite.models.review;

import com.belrotec.android.yosemite.base.IKeep;

import java.util.List;

public class EvalResultInfo implements IKeep {


    private List<EvalResultDetail> details;

    public List<EvalResultDetail> getDetails() {
        return details;
    }

    public void setDetails(List<EvalResultDetail> details) {
        this.details = details;
    }
}
