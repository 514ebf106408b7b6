/*
 * Describes a status update for one node of a learner's link. Numeric ids and flags are primitive
 * ints, node type and subtype are Strings, and questions is a list of QuestionsEntity items that
 * each carry only a boxed number. SubNodeInfoRespEntity.DataEntity reuses the same QuestionsEntity
 * type, so a questions list read from that response can be passed to setQuestions unchanged.
 */
package com.hm.kids.taskbar.bean;

import java.util.List;

public class LinkStatusReqEntity {
    /**
     * lastNode and userSkipNode are plain ints, so they read as 0 whenever their setters are never
     * called.
     */
    private int lastNode;
    private int learnerLinkId;
    private int linkStatus;
    private int nodeId;
    private String nodeSubType;
    private String nodeType;
    /**
     * Stored by reference, so getQuestions returns the same list that was set, and it stays null
     * until then.
     */
    private List<QuestionsEntity> questions;
    private int userSkipNode;

    public int getLastNode() {
        return lastNode;
    }

    public int getLearnerLinkId() {
        return learnerLinkId;
    }

    public int getLinkStatus() {
        return linkStatus;
    }

    public int getNodeId() {
        return nodeId;
    }

    public String getNodeSubType() {
        return nodeSubType;
    }

    public String getNodeType() {
        return nodeType;
    }

    public List<QuestionsEntity> getQuestions() {
        return questions;
    }

    public int getUserSkipNode() {
        return userSkipNode;
    }

    public void setLastNode(int lastNode) {
        this.lastNode = lastNode;
    }

    public void setLearnerLinkId(int learnerLinkId) {
        this.learnerLinkId = learnerLinkId;
    }

    public void setLinkStatus(int linkStatus) {
        this.linkStatus = linkStatus;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeSubType(String nodeSubType) {
        this.nodeSubType = nodeSubType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setQuestions(List<QuestionsEntity> questions) {
        this.questions = questions;
    }

    public void setUserSkipNode(int userSkipNode) {
        this.userSkipNode = userSkipNode;
    }

    public static class QuestionsEntity {
        private Integer number;

        public Integer getNumber() {
            return number;
        }

        public void setNumber(Integer number) {
            this.number = number;
        }
    }
}
