package com.hm.kids.taskbar.bean;

/**
 * Reply of GET /v1/app/learnerLink/learnerLinkLocation: the node the learner stands on.
 */
public class LearnerLinkLocationRespEntity extends BaseRespBody<LearnerLinkLocationRespEntity.DataEntity> {

    public static class DataEntity {
        private Integer learnerId;
        private Integer learnerSectionId;
        private Long nodeId;

        public Integer getLearnerId() {
            return learnerId;
        }

        public void setLearnerId(Integer learnerId) {
            this.learnerId = learnerId;
        }

        public Integer getLearnerSectionId() {
            return learnerSectionId;
        }

        public void setLearnerSectionId(Integer learnerSectionId) {
            this.learnerSectionId = learnerSectionId;
        }

        public Long getNodeId() {
            return nodeId;
        }

        public void setNodeId(Long nodeId) {
            this.nodeId = nodeId;
        }
    }
}
