/*
 * Carries a payload in three nested plain objects: the outer bean holds a DataBeanX, which holds a
 * title, a desc, an int type and one DataBean describing a single course. Nothing is computed;
 * getters return fields as stored and setters replace them. As a result, getData().getData()
 * yields null at whichever level was never set.
 */
package com.fendadex.obberen.pad.bean.h5_event_data;

public class EnPreviewHomeworkBean {


    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Holds a single DataBean rather than a list, unlike EnCourseNoticeBean, whose CourseDataBean
     * carries a List of entries.
     */
    public static class DataBeanX {

        private DataBean data;
        private String desc;
        private String title;
        /**
         * A plain int with no defined set of values here; it reads 0 when never set.
         */
        private int type;

        public DataBean getData() {
            return data;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * One course's fields, close to the entries in EnCourseNoticeBean's DataBean but a
         * separate type. It has a String teacherName in place of an int teacherId, so values can't
         * be passed between the two without copying field by field.
         */
        public static class DataBean {

            private String courseId;
            private int courseStatus;
            private String courseStatusDesc;
            private int courseType;
            /**
             * A raw long; nothing here relates it to startTime or fixes its unit.
             */
            private long endTime;
            private int lesson;
            private int level;
            private long startTime;
            private String teacherName;
            private int unit;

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

            public long getStartTime() {
                return startTime;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public int getUnit() {
                return unit;
            }

            /**
             * Overwrites the id without any format check, and an empty string is stored as given.
             */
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

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setLesson(int lesson) {
                this.lesson = lesson;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public void setUnit(int unit) {
                this.unit = unit;
            }
        }
    }
}
