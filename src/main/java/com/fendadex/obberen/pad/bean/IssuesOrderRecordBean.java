package com.fendadex.obberen.pad.bean;

import android.util.SparseIntArray;

/** Stored by {@link IssuesOrderRecordBeanDoKV}. */
public class IssuesOrderRecordBean {
    private SparseIntArray issuesArray;

    public SparseIntArray getIssuesArray() {
        return issuesArray;
    }

    public void setIssuesArray(SparseIntArray issuesArray) {
        this.issuesArray = issuesArray;
    }
}
