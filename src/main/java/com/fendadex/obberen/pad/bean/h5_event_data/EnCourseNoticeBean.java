/*
 * Holds a notice payload as three layers of plain mutable objects: the outer bean carries two long
 * values and a CourseDataBean, which carries a description, an int type and a list of DataBean
 * entries, one per course. None of these classes compute anything; each getter returns the stored
 * field and each setter overwrites it. A reader walks getCourseData().getData() and must check
 * each step for null, since object fields start as null until set.
 */
package com.fendadex.obberen.pad.bean.h5_event_data;

import java.util.List;

/**
 * 课程相关通知
 */
public class EnCourseNoticeBean {

    private CourseDataBean courseData;
    /**
     * The primitive longs here start at 0, so a value that was never set reads as 0 and can't be
     * told apart from a real zero.
     */
    private long currentTimestamp;
    private long prepareTime;

    public CourseDataBean getCourseData() {
        return courseData;
    }

    public long getCurrentTimestamp() {
        return currentTimestamp;
    }

    public long getPrepareTime() {
        return prepareTime;
    }

    public void setCourseData(CourseDataBean courseData) {
        this.courseData = courseData;
    }

    public void setCurrentTimestamp(long currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    public void setPrepareTime(long prepareTime) {
        this.prepareTime = prepareTime;
    }

    /**
     * Groups the per-course entries under one desc and type. The list passed to setData is kept by
     * reference, not copied, so later changes to that list show through getData().
     */
    public static class CourseDataBean {

        private String desc;
        private int type;
        /**
         * May be null when never set, or empty, so code that iterates it should check both cases.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public String getDesc() {
            return desc;
        }

        public int getType() {
            return type;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * One course entry with ids, status codes, a time range, display text and boolean flags,
         * all stored as given with no checks between them; for example, nothing here keeps
         * startTime before endTime.
         */
        public static class DataBean {

            /**
             * Kept as an int rather than a boolean, so any int value can be stored, and this class
             * gives no meaning to particular values.
             */
            private int chineseTeacherAi;
            private String courseId;
            private int courseStatus;
            private String courseStatusDesc;
            private int courseType;
            /**
             * Stored as a raw long; no unit, and no ordering against startTime, is enforced here.
             */
            private long endTime;
            private int lesson;
            private int level;
            private String picture;
            private long startTime;
            private int teacherId;
            private String topic;
            private int unit;
            /**
             * These five boolean flags default to false, so a flag that was never set reads the
             * same as one set to false.
             */
            private boolean certificate;
            private boolean preview;
            private boolean review;
            private boolean courseware;
            private boolean previewAndReview;
            /**
             * Typed Object, so any value, including null, can sit here. A reader has to test its
             * runtime type with instanceof before casting, or risk a ClassCastException.
             */
            private Object evaluated;

            public boolean isCertificate() {
                return certificate;
            }

            public void setCertificate(boolean certificate) {
                this.certificate = certificate;
            }

            public int getChineseTeacherAi() {
                return chineseTeacherAi;
            }

            public String getCourseId() {
                return courseId;
            }

            public int getCourseStatus() {
                return courseStatus;
            }

            public String getCourseStatusDesc() {
                return courseStatusDesc;
            }

            public int getCourseType() {
                return courseType;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getLesson() {
                return lesson;
            }

            public int getLevel() {
                return level;
            }

            public String getPicture() {
                return picture;
            }

            public long getStartTime() {
                return startTime;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public String getTopic() {
                return topic;
            }

            public int getUnit() {
                return unit;
            }

            public boolean isPreview() {
                return preview;
            }

            public boolean isReview() {
                return review;
            }

            public boolean isCourseware() {
                return courseware;
            }

            public boolean isPreviewAndReview() {
                return previewAndReview;
            }

            /**
             * Returns the stored reference unchanged; see the field note above on checking its
             * type.
             */
            public Object getEvaluated() {
                return evaluated;
            }


            public void setChineseTeacherAi(int chineseTeacherAi) {
                this.chineseTeacherAi = chineseTeacherAi;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public void setCourseStatus(int courseStatus) {
                this.courseStatus = courseStatus;
            }

            public void setCourseStatusDesc(String courseStatusDesc) {
                this.courseStatusDesc = courseStatusDesc;
            }

            public void setCourseType(int courseType) {
                this.courseType = courseType;
            }

            public void setCourseware(boolean courseware) {
                this.courseware = courseware;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            /**
             * Accepts any object without checking, so the type a reader finds depends only on what
             * the caller stored.
             */
            public void setEvaluated(Object evaluated) {
                this.evaluated = evaluated;
            }

            public void setLesson(int lesson) {
                this.lesson = lesson;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public void setPreview(boolean preview) {
                this.preview = preview;
            }

            public void setPreviewAndReview(boolean previewAndReview) {
                this.previewAndReview = previewAndReview;
            }

            public void setReview(boolean review) {
                this.review = review;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public void setTopic(String topic) {
                this.topic = topic;
            }

            public void setUnit(int unit) {
                this.unit = unit;
            }
        }
    }
}
