/*
 * Holds three int identifiers (learner, learner section and node) in a mutable bean. Being
 * primitives, each defaults to 0 when unset, so an unset ID cannot be told apart from an explicit
 * zero.
 */
package com.hm.kids.taskbar.bean;

public class LinkLocationReqEntity {
    private int learnerId;
    private int learnerSectionId;
    private int nodeId;

    public int getLearnerId() {
        return learnerId;
    }

    public int getLearnerSectionId() {
        return learnerSectionId;
    }

    public int getNodeId() {
        return nodeId;
    }

    public void setLearnerId(int learnerId) {
        this.learnerId = learnerId;
    }

    public void setLearnerSectionId(int learnerSectionId) {
        this.learnerSectionId = learnerSectionId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }
}
