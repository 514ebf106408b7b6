/*
 * Pairs a boolean with a long seq; the in-course updateData reads only the value through isValue,
 * never the seq.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

public class SeqBooleanValue implements IKeep {
    private long seq;
    private boolean value;

    public long getSeq() {
        return seq;
    }

    public boolean isValue() {
        return value;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
