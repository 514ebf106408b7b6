/*
 * Pairs a learner section id with an int studyStatus. Both are primitives that default to 0, and
 * no range is enforced on the status value.
 */
package com.hm.kids.taskbar.bean;

public class SectionStatusReqEntity {
    private int learnerSectionId;
    private int studyStatus;

    public int getLearnerSectionId() {
        return learnerSectionId;
    }

    public int getStudyStatus() {
        return studyStatus;
    }

    public void setLearnerSectionId(int learnerSectionId) {
        this.learnerSectionId = learnerSectionId;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }
}
