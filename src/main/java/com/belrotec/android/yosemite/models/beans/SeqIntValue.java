/*
 * Pairs an int with a long seq; a student's trophy count arrives in this form, and only its value
 * is read.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

public class SeqIntValue implements IKeep {
    private long seq;
    private int value;

    public long getSeq() {
        return seq;
    }

    public int getValue() {
        return value;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
