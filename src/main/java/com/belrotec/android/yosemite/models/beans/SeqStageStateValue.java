/*
 * Pairs a StageStateInfo with a long seq, the same shape as the other Seq wrappers; value stays
 * null until set.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

public class SeqStageStateValue implements IKeep {
    private long seq;
    private StageStateInfo value;

    public long getSeq() {
        return seq;
    }

    public StageStateInfo getValue() {
        return value;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setValue(StageStateInfo value) {
        this.value = value;
    }
}
