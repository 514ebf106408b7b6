/*
 * Describes a node-opening message and its payload: the learner link and node being opened, an
 * operation code, a tag, pass and skip flags, branch targets and the question list. The inner
 * Constant class lists operation codes 1 to 5. The questions reuse QuestionsEntity from the
 * taskbar request bean, so both beans share one question shape.
 */
package com.hm.kids.bean;

import com.hm.kids.taskbar.bean.LinkStatusReqEntity;

import java.util.List;

/**
 * Constant is a non-static inner class, but its fields are compile-time constants, so they are
 * read as HmOpenNodeMessage.Constant.OPEN_TAG without any instance.
 */
public class HmOpenNodeMessage extends HmBaseEgretMessage<HmOpenNodeMessage.DataEntity> {

    /**
     * linkStatus : 2
     * learnerLinkId : 3368
     * nodeId : 6014281
     * is_skip : 0
     * navigationTitle : Lesson_4_书写检查.mp3
     * operType : 1
     * tagId : 10072020 标签ID
     * branchInfo : [{"data":"1","type":1,"nodeId":6014294},{"data":"0","type":2,"nodeId":6014295},{"data":"1","type":3,"nodeId":6014296},{"data":"1","type":4,"nodeId":6014297},{"data":"2","type":5,"nodeId":6014297}]
     * questions : [{"status":0,"questionId":670881,"pass":null},{"status":0,"questionId":670885,"pass":null},{"status":0,"questionId":670882,"pass":null},{"status":0,"questionId":670886,"pass":null},{"status":0,"questionId":670883,"pass":null},{"status":0,"questionId":670887,"pass":null},{"status":0,"questionId":670884,"pass":null},{"status":0,"questionId":670888,"pass":null}]
     * interaction_passOrNot : 1
     */

    public static class DataEntity {
        /**
         * The int fields fall back to 0 when not filled. In the sample above, linkStatus is 2 and
         * operType is 1.
         */
        private int linkStatus;
        private int learnerLinkId;
        private int nodeId;
        /**
         * is_skip and interaction_passOrNot hold 0 or 1 in the sample as ints, not booleans, so
         * callers compare them with numbers.
         */
        private int is_skip;
        private String navigationTitle;
        private int operType;
        private int tagId;
        private int interaction_passOrNot;
        /**
         * In the sample, the entries of type 4 and type 5 both point at node 6014297, so a node id
         * can repeat across branch entries.
         */
        private List<BranchInfoEntity> branchInfo;
        /**
         * In the sample, the question entries start with status 0 and pass null.
         */
        private List<LinkStatusReqEntity.QuestionsEntity> questions;
        /**
         * Not among the sample keys. Its accessors are isNeedResetNodeStatus and
         * setNeedResetNodeStatus, and the setter drops the is prefix.
         */
        private boolean isNeedResetNodeStatus;

        public List<BranchInfoEntity> getBranchInfo() {
            return branchInfo;
        }

        public int getInteraction_passOrNot() {
            return interaction_passOrNot;
        }

        public int getIs_skip() {
            return is_skip;
        }

        public int getLearnerLinkId() {
            return learnerLinkId;
        }

        public int getLinkStatus() {
            return linkStatus;
        }

        public String getNavigationTitle() {
            return navigationTitle;
        }

        public int getNodeId() {
            return nodeId;
        }

        public int getOperType() {
            return operType;
        }

        public List<LinkStatusReqEntity.QuestionsEntity> getQuestions() {
            return questions;
        }

        public int getTagId() {
            return tagId;
        }

        public boolean isNeedResetNodeStatus() {
            return isNeedResetNodeStatus;
        }

        public void setBranchInfo(List<BranchInfoEntity> branchInfo) {
            this.branchInfo = branchInfo;
        }

        public void setInteraction_passOrNot(int interaction_passOrNot) {
            this.interaction_passOrNot = interaction_passOrNot;
        }

        public void setIs_skip(int is_skip) {
            this.is_skip = is_skip;
        }

        public void setLearnerLinkId(int learnerLinkId) {
            this.learnerLinkId = learnerLinkId;
        }

        public void setLinkStatus(int linkStatus) {
            this.linkStatus = linkStatus;
        }

        public void setNavigationTitle(String navigationTitle) {
            this.navigationTitle = navigationTitle;
        }

        public void setNeedResetNodeStatus(boolean needResetNodeStatus) {
            isNeedResetNodeStatus = needResetNodeStatus;
        }

        public void setNodeId(int nodeId) {
            this.nodeId = nodeId;
        }

        public void setOperType(int operType) {
            this.operType = operType;
        }

        public void setQuestions(List<LinkStatusReqEntity.QuestionsEntity> questions) {
            this.questions = questions;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        /**
         * One branch choice. data is a string even where the sample holds digits such as "1" or
         * "2", and type tells apart entries that share a node.
         */
        public static class BranchInfoEntity {
            /**
             * data : 1
             type : 1
             nodeId : 6014294
             */

            private String data;
            /**
             * Boxed Integer, so type and nodeId stay null when absent, unlike the int fields of
             * DataEntity that fall back to 0. Unboxing a null here throws NullPointerException.
             */
            private Integer type;
            private Integer nodeId;

            public String getData() {
                return data;
            }

            public Integer getNodeId() {
                return nodeId;
            }

            public Integer getType() {
                return type;
            }

            public void setData(String data) {
                this.data = data;
            }

            public void setNodeId(Integer nodeId) {
                this.nodeId = nodeId;
            }

            public void setType(Integer type) {
                this.type = type;
            }
        }
    }

    /**
     * 操作类型
     */
    public class Constant {
        /**
         * 退出教室
         */
        public static final int EXIT_ROOM_CLOSE_MENU = 1;
        /**
         * 打开Tag
         */
        public static final int OPEN_TAG = 2;
        /**
         * 互动结束
         */
        public static final int INTERACTION_OVER = 3;
        /**
         * 将branchInfo返回给Egret
         */
        public static final int BRANCH_INFO = 4;
        /**
         * 返回主页
         */
        public static final int BACK_HOME = 5;
    }
}
