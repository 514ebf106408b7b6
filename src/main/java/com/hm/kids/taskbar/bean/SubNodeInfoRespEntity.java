/*
 * Models a response envelope whose data is a list of DataEntity records, alongside the same code,
 * count, message, msg, success and traceId fields as HomeWorkRespEntity. Each DataEntity shares
 * lastNode, learnerLinkId, linkStatus, nodeType, questions and userSkipNode with
 * LinkStatusReqEntity, adds linkId and untyped create and update times, and reuses
 * LinkStatusReqEntity.QuestionsEntity for its questions. Its numeric fields are boxed, so copying
 * a record into a LinkStatusReqEntity unboxes each Integer and throws NullPointerException if any
 * of them is null.
 */
package com.hm.kids.taskbar.bean;

import java.util.List;

public class SubNodeInfoRespEntity {
    private Integer code;
    private Object count;
    /**
     * A list, unlike the single DataEntity in HomeWorkRespEntity; it stays null until set, so code
     * that iterates it must check for null first.
     */
    private List<DataEntity> data;
    private String message;
    private String msg;
    private Boolean success;
    private String traceId;

    public Integer getCode() {
        return code;
    }

    public Object getCount() {
        return count;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setCount(Object count) {
        this.count = count;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public static class DataEntity {
        /**
         * Typed as Object, as updateTime is, so each keeps whatever runtime type it was given, and
         * callers must check that type before treating it as a date, number or string.
         */
        private Object createTime;
        private Integer lastNode;
        private Integer learnerLinkId;
        /**
         * LinkStatusReqEntity has no field named linkId; it has nodeId and nodeSubType instead.
         */
        private Integer linkId;
        private Integer linkStatus;
        private String nodeType;
        private List<LinkStatusReqEntity.QuestionsEntity> questions;
        private Object updateTime;
        private Integer userSkipNode;

        public Object getCreateTime() {
            return createTime;
        }

        public Integer getLastNode() {
            return lastNode;
        }

        public Integer getLearnerLinkId() {
            return learnerLinkId;
        }

        public Integer getLinkId() {
            return linkId;
        }

        public Integer getLinkStatus() {
            return linkStatus;
        }

        public String getNodeType() {
            return nodeType;
        }

        public List<LinkStatusReqEntity.QuestionsEntity> getQuestions() {
            return questions;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public Integer getUserSkipNode() {
            return userSkipNode;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setLastNode(Integer lastNode) {
            this.lastNode = lastNode;
        }

        public void setLearnerLinkId(Integer learnerLinkId) {
            this.learnerLinkId = learnerLinkId;
        }

        public void setLinkId(Integer linkId) {
            this.linkId = linkId;
        }

        public void setLinkStatus(Integer linkStatus) {
            this.linkStatus = linkStatus;
        }

        public void setNodeType(String nodeType) {
            this.nodeType = nodeType;
        }

        public void setQuestions(List<LinkStatusReqEntity.QuestionsEntity> questions) {
            this.questions = questions;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserSkipNode(Integer userSkipNode) {
            this.userSkipNode = userSkipNode;
        }
    }
}
