/*
 * Pairs a string with a long seq; StudentInfoStatus uses it for pasterResource, and value stays
 * null until set.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

public class SeqStringValue implements IKeep {
    private long seq;
    private String value;

    public long getSeq() {
        return seq;
    }

    public String getValue() {
        return value;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
