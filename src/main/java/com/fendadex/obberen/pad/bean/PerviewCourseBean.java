package com.fendadex.obberen.pad.bean;

import java.util.List;

/**
 * A course's introduction (contentDetail): video, cover, title, detail rows, title images and the
 * QR code with its text.
 */
public class PerviewCourseBean {
    private String videoUrl;
    private String coverUrl;
    private String courseTitle1;
    private List<CourseDetailBean> courseDetail;
    private List<CourseTitleImgBean> courseTitleImg;
    private String qrCodeFileUrl;
    private String qrCodeContent;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCourseTitle1() {
        return courseTitle1;
    }

    public List<CourseDetailBean> getCourseDetail() {
        return courseDetail;
    }

    public List<CourseTitleImgBean> getCourseTitleImg() {
        return courseTitleImg;
    }

    public String getQrCodeFileUrl() {
        return qrCodeFileUrl;
    }

    public String getQrCodeContent() {
        return qrCodeContent;
    }

    public static class CourseDetailBean {
        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }

    public static class CourseTitleImgBean {
        private String title;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
