/*
 * Holds four nullable Integer identifiers (course, learner, schedule and section) in a mutable
 * bean with plain getters and setters and no validation.
 */
package com.hm.kids.taskbar.bean;

public class ClassRoomScoreConfigReqEntity {
    /**
     * The fields are boxed Integer, so each stays null until its setter runs, unlike the int
     * fields of the location and status request beans.
     */
    private Integer courseId;
    private Integer learnerId;
    private Integer scheduleId;
    private Integer sectionId;

    public Integer getCourseId() {
        return courseId;
    }

    public Integer getLearnerId() {
        return learnerId;
    }

    public Integer getScheduleId() {
        return scheduleId;
    }

    public Integer getSectionId() {
        return sectionId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public void setLearnerId(Integer learnerId) {
        this.learnerId = learnerId;
    }

    public void setScheduleId(Integer scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setSectionId(Integer sectionId) {
        this.sectionId = sectionId;
    }
}
