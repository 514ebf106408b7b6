/*
 * Holds a learner id and a learner section id as ints, plus a timeStamp, in a mutable bean.
 * timeStamp is a long, so it can hold values beyond the int range; all three read as 0 when unset.
 */
package com.hm.kids.taskbar.bean;

public class SectionLocationReqEntity {
    private int learnerId;
    private int learnerSectionId;
    private long timeStamp;

    public int getLearnerId() {
        return learnerId;
    }

    public int getLearnerSectionId() {
        return learnerSectionId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setLearnerId(int learnerId) {
        this.learnerId = learnerId;
    }

    public void setLearnerSectionId(int learnerSectionId) {
        this.learnerSectionId = learnerSectionId;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
