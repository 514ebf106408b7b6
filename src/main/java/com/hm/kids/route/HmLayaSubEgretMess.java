/*
 * Defines the data of a Laya-bound message carrying a mode, a list of resource URL entries, a
 * stored JSON string and the identifying details of a course. It extends HmBaseEgretMessage so a
 * protocol and this data travel together. Plain getters and setters let Gson fill and read every
 * field.
 */
package com.hm.kids.route;

import com.hm.kids.bean.HmBaseEgretMessage;
import com.hm.kids.bean.HmEgretDownloadCourse;

import java.util.List;

/**
 * Typed with DataDto so the base message's data field serializes into the nested structure below.
 */
public class HmLayaSubEgretMess extends HmBaseEgretMessage<HmLayaSubEgretMess.DataDto> {
    public static class DataDto {
        /**
         * Stays 0 when the JSON lacks the field or it was never set.
         */
        private int mode;

        /**
         * Entries reuse the URL item type of HmEgretDownloadCourse, so lists built for course
         * downloads can be assigned here directly.
         */
        private List<HmEgretDownloadCourse.DownloadCourse.UrlArrayBean> resLists;
        /**
         * Held as a string rather than a nested object, so Gson writes it as quoted text inside
         * the message.
         */
        private String storeJsonStr; //json字符串

        private CourseDataDto courseData;

        public static class CourseDataDto {
            private String courseID;
            private String courseCategory;
            private String coursewareID;
            /**
             * Both names start as empty strings, so a new object or JSON lacking these keys
             * reports them as empty rather than null. An explicit null in the JSON still sets
             * null.
             */
            private String courseName = "";
            private String coursewareName = "";

            private String courseStep;

            public String getCourseCategory() {
                return courseCategory;
            }

            public String getCourseID() {
                return courseID;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseStep() {
                return courseStep;
            }

            public String getCoursewareID() {
                return coursewareID;
            }

            public String getCoursewareName() {
                return coursewareName;
            }

            public void setCourseCategory(String courseCategory) {
                this.courseCategory = courseCategory;
            }

            public void setCourseID(String courseID) {
                this.courseID = courseID;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setCourseStep(String courseStep) {
                this.courseStep = courseStep;
            }

            public void setCoursewareID(String coursewareID) {
                this.coursewareID = coursewareID;
            }

            public void setCoursewareName(String coursewareName) {
                this.coursewareName = coursewareName;
            }
        }

        public CourseDataDto getCourseData() {
            return courseData;
        }

        public void setCourseData(CourseDataDto courseData) {
            this.courseData = courseData;
        }

        public int getMode() {
            return mode;
        }

        public List<HmEgretDownloadCourse.DownloadCourse.UrlArrayBean> getResLists() {
            return resLists;
        }

        public String getStoreJsonStr() {
            return storeJsonStr;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setResLists(List<HmEgretDownloadCourse.DownloadCourse.UrlArrayBean> resLists) {
            this.resLists = resLists;
        }

        public void setStoreJsonStr(String storeJsonStr) {
            this.storeJsonStr = storeJsonStr;
        }

    }

}
