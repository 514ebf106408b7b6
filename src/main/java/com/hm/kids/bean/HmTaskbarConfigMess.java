/*
 * Carries the settings for launching the interaction module: course, learner and section ids, the
 * config file's location and fileId, a study-complete flag and a launch type code.
 */
package com.hm.kids.bean;

/**
 * @description 从Egret通过JsBridge传递给Android客户端的互动项相关的消息处理类
 */
public class HmTaskbarConfigMess extends HmBaseEgretMessage<HmTaskbarConfigMess.DataEntity> {

    /**
     * 自定义的其他数据
     */
    public static class DataEntity {
        /**
         * 课程id
         */
        private int courseId;

        /**
         * 互动项配置文件路径
         */
        private String configRoot;

        /**
         * 互动项配置文件fileId
         */
        private String fileId;

        /**
         * 学习ID
         */
        private int learnerId;

        /**
         * 上课ID
         */
        private int learnerSectionId;

        /**
         * 学习状态
         * 0:不完整
         * 1:完整
         */
        private int studyStatus;

        /**
         * 调起互动项模块类型
         * <p>
         * 10002 预览、作品；
         * 10005 编辑；
         * 10006 正式课，课堂内容；
         * 10007 正式课，家庭作业；
         */
        private int type;

        public String getConfigRoot() {
            return configRoot;
        }

        /**
         * The ids are ints, so a missing id reads as 0.
         */
        public int getCourseId() {
            return courseId;
        }

        /**
         * fileId and configRoot both point at the config file. Both are stored as given, and
         * neither is preferred here.
         */
        public String getFileId() {
            return fileId;
        }

        public int getLearnerId() {
            return learnerId;
        }

        public int getLearnerSectionId() {
            return learnerSectionId;
        }

        /**
         * The field comment gives 0 or 1, but any int is accepted, and an unset value reads as 0.
         */
        public int getStudyStatus() {
            return studyStatus;
        }

        /**
         * One of 10002, 10005, 10006 or 10007 per the field comment. Nothing here checks it, and
         * an unset type is 0, which matches none of them.
         */
        public int getType() {
            return type;
        }

        public void setConfigRoot(String configRoot) {
            this.configRoot = configRoot;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setLearnerId(int learnerId) {
            this.learnerId = learnerId;
        }

        public void setLearnerSectionId(int learnerSectionId) {
            this.learnerSectionId = learnerSectionId;
        }

        public void setStudyStatus(int studyStatus) {
            this.studyStatus = studyStatus;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
