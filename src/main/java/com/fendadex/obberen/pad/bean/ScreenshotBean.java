/*
 * Describes a screenshot submission with student, homework, attachment, type, link and teacher ids
 * plus a nested LiveBean for the live session it belongs to. All values are set and read through
 * plain accessors with no checks, and the outer bean holds the LiveBean by reference.
 */
package com.fendadex.obberen.pad.bean;

public class ScreenshotBean {

    /**
     * The ids are Integer, so unset ones are null; unboxing a getter result into an int throws
     * NullPointerException in that case.
     */
    private Integer studentId;
    private Integer homeworkId;
    private String attachUrl;
    private Integer attachId;
    private Integer type;
    private Integer homeworkType;
    private Integer submitLink;
    /**
     * Null until setLive is called; getLive hands back the same object, so edits through it change
     * this bean's data.
     */
    private LiveBean live;
    private Integer teacherId;

    public Integer getAttachId() {
        return attachId;
    }

    public void setAttachId(Integer attachId) {
        this.attachId = attachId;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public Integer getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(Integer homeworkId) {
        this.homeworkId = homeworkId;
    }

    public Integer getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(Integer homeworkType) {
        this.homeworkType = homeworkType;
    }

    public LiveBean getLive() {
        return live;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    public Integer getSubmitLink() {
        return submitLink;
    }

    public void setSubmitLink(Integer submitLink) {
        this.submitLink = submitLink;
    }

    public Integer getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Integer teacherId) {
        this.teacherId = teacherId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Static nested class, so a LiveBean holds no reference to a ScreenshotBean and can be built
     * on its own.
     */
    public static class LiveBean {

        private Integer liveId;
        /**
         * Primitive long, so unlike the Integer fields it reads 0 when unset and cannot be null.
         */
        private long startTime;
        private Integer courseStepId;
        private Integer courseCategoryId;
        /**
         * Kept as a String, unlike the numeric ids around it.
         */
        private String number;
        private Integer chapterId;
        private Integer screenshotType;
        private String className;

        public Integer getChapterId() {
            return chapterId;
        }

        public void setChapterId(Integer chapterId) {
            this.chapterId = chapterId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public Integer getCourseCategoryId() {
            return courseCategoryId;
        }

        public void setCourseCategoryId(Integer courseCategoryId) {
            this.courseCategoryId = courseCategoryId;
        }

        public Integer getCourseStepId() {
            return courseStepId;
        }

        public void setCourseStepId(Integer courseStepId) {
            this.courseStepId = courseStepId;
        }

        public Integer getLiveId() {
            return liveId;
        }

        public void setLiveId(Integer liveId) {
            this.liveId = liveId;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * Returns null when no screenshot type was set; comparing two Integer results with ==
         * compares references, so equals is needed.
         */
        public Integer getScreenshotType() {
            return screenshotType;
        }

        public void setScreenshotType(Integer screenshotType) {
            this.screenshotType = screenshotType;
        }
    }
}
