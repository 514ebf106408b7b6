/*
 * Carries a payload made of an int type and a DataBean holding a list of ChapterListBean entries,
 * each describing one chapter with scores, counts, unit info and a course config. The class
 * extends PublicConfigWrapper, so it also has whatever that parent declares. Nothing here computes
 * or validates values, and the getters hand back the stored objects themselves.
 */
package com.fendadex.obberen.pad.bean.h5_page_params;

import com.fendadex.obberen.pad.bean.course.CourseConfigBean;
import com.fendadex.obberen.pad.bean.course.PublicConfigWrapper;

import java.util.List;

/**
 * h5_go_over_bean
 */
public class H5GoOverDataBean extends PublicConfigWrapper {
    /**
     * Null until setData is called; getData().getChapterList() then needs a second null check for
     * the list.
     */
    private DataBean data;
    private int type;

    public DataBean getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class DataBean {
        private List<ChapterListBean> chapterList;

        /**
         * Returns the stored list, not a copy, so edits made through it change this bean.
         */
        public List<ChapterListBean> getChapterList() {
            return chapterList;
        }

        public void setChapterList(List<ChapterListBean> chapterList) {
            this.chapterList = chapterList;
        }

        /**
         * The score fields (finishScore, getScore and totalScore) are separate ints with no
         * relation enforced between them, so getScore can exceed totalScore. A ratio must guard
         * against a totalScore of 0: 8 of 10 gives 0.8, but dividing an int 8 by 0 throws
         * ArithmeticException.
         */
        public static class ChapterListBean {

            private int cardType;
            private String chapterName;
            private String courseCategory;
            /**
             * This is com.fendadex.obberen.pad.bean.course.CourseConfigBean, not the nested
             * CourseConfigBean in H5GoHomeworkDetailDataBean; the two share a simple name but are
             * different types.
             */
            private CourseConfigBean courseConfig;
            /**
             * A String status, while the other status-like fields are ints; no set of values is
             * defined here.
             */
            private String evaStatus;
            /**
             * A count kept apart from the score fields, and nothing ties it to the size of any
             * list.
             */
            private int finishCount;
            private int finishScore;
            private String gameUrl;
            private int getScore;
            private String relationId;
            private int reviewType;
            private int subjectId;
            private int totalScore;
            /**
             * The capitalized field names UnitID and UnitName are kept as they are, and their
             * accessors are getUnitID and getUnitName.
             */
            private int UnitID;
            private String UnitName;

            public int getCardType() {
                return cardType;
            }

            public String getChapterName() {
                return chapterName;
            }

            public String getCourseCategory() {
                return courseCategory;
            }

            public CourseConfigBean getCourseConfig() {
                return courseConfig;
            }

            public String getEvaStatus() {
                return evaStatus;
            }

            public int getFinishCount() {
                return finishCount;
            }

            public int getFinishScore() {
                return finishScore;
            }

            public String getGameUrl() {
                return gameUrl;
            }

            /**
             * Named getGetScore because the property itself is called getScore.
             */
            public int getGetScore() {
                return getScore;
            }

            public String getRelationId() {
                return relationId;
            }

            public int getReviewType() {
                return reviewType;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public int getTotalScore() {
                return totalScore;
            }

            public int getUnitID() {
                return UnitID;
            }

            public String getUnitName() {
                return UnitName;
            }

            public void setCardType(int cardType) {
                this.cardType = cardType;
            }

            public void setChapterName(String chapterName) {
                this.chapterName = chapterName;
            }

            public void setCourseCategory(String courseCategory) {
                this.courseCategory = courseCategory;
            }

            public void setCourseConfig(CourseConfigBean courseConfig) {
                this.courseConfig = courseConfig;
            }

            public void setEvaStatus(String evaStatus) {
                this.evaStatus = evaStatus;
            }

            public void setFinishCount(int finishCount) {
                this.finishCount = finishCount;
            }

            public void setFinishScore(int finishScore) {
                this.finishScore = finishScore;
            }

            public void setGameUrl(String gameUrl) {
                this.gameUrl = gameUrl;
            }

            public void setGetScore(int getScore) {
                this.getScore = getScore;
            }

            public void setRelationId(String relationId) {
                this.relationId = relationId;
            }

            public void setReviewType(int reviewType) {
                this.reviewType = reviewType;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public void setTotalScore(int totalScore) {
                this.totalScore = totalScore;
            }

            public void setUnitID(int UnitID) {
                this.UnitID = UnitID;
            }

            public void setUnitName(String UnitName) {
                this.UnitName = UnitName;
            }
        }
    }
}
