/*
 * Pairs an IncourseRect with a long seq; updateData copies its value straight into currentRect, so
 * both refer to the same instance.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

public class SeqVideoPosValue implements IKeep {
    private long seq;
    private IncourseRect value;

    public long getSeq() {
        return seq;
    }

    public IncourseRect getValue() {
        return value;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setValue(IncourseRect value) {
        this.value = value;
    }
}
