/*
 * Holds one learning-link record: the work id, the course, chapter, lesson, courseware and node it
 * belongs to, its position in the link sequence, a start time, a mode string and an active flag.
 * Every field goes through a plain getter and setter pair with no checks, so the object is only as
 * complete as whoever filled it.
 */
package com.hm.kids.bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so Java derives the id from the class
 * structure. Adding, removing or retyping a field changes that id and stops older serialized
 * copies from reading back.
 */
public class HmScratchLinkBean implements Serializable {

    /**
     * 用户id
     **/
    private String workId;

    /**
     * linkId
     **/
    private long learnerLinkId;

    /**
     * 课程ID
     */
    private String courseID;

    /**
     * 课程类别
     */
    private String courseCategory;

    /**
     * 节
     */
    private String lessonCode;

    /**
     * 章
     */
    private String chapterId;

    /**
     * 学习开始时间
     */
    private long startTime;
    /**
     * 开始还是提交
     */
    private String mode;

    /**
     * 课程名称
     **/
    private String courseName;
    /**
     * 节课学习印历名称
     **/
    private String linkName;
    /**
     * linkid流程
     **/
    private int linkSort;
    /**
     * 课件id
     */
    private String coursewareID;
    /**
     * 课件名称
     */
    private String coursewareName;

    /**
     * 节点id
     */
    private Long nodeId;

    /**
     * 节点名称
     */
    private String nodeName;

    /**
     * 主键ID
     */
    private String sortId;

    /**
     * 当前state
     */
    private boolean isActiveState;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    /**
     * The setter drops the field's is prefix, so setActiveState writes isActiveState.
     */
    public boolean isActiveState() {
        return isActiveState;
    }

    public void setActiveState(boolean activeState) {
        isActiveState = activeState;
    }

    /**
     * A primitive long, so an unset value reads as 0 rather than null.
     */
    public long getLearnerLinkId() {
        return learnerLinkId;
    }

    public void setLearnerLinkId(long learnerLinkId) {
        this.learnerLinkId = learnerLinkId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public int getLinkSort() {
        return linkSort;
    }

    public void setLinkSort(int linkSort) {
        this.linkSort = linkSort;
    }

    public String getCoursewareID() {
        return coursewareID;
    }

    public void setCoursewareID(String coursewareID) {
        this.coursewareID = coursewareID;
    }

    public String getCoursewareName() {
        return coursewareName;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    /**
     * A boxed Long that may be null. Assigning the result to a long unboxes it and throws
     * NullPointerException when it was never set.
     */
    public Long getNodeId() {
        return nodeId;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getCourseCategory() {
        return courseCategory;
    }

    public void setCourseCategory(String courseCategory) {
        this.courseCategory = courseCategory;
    }

    public String getLessonCode() {
        return lessonCode;
    }

    public void setLessonCode(String lessonCode) {
        this.lessonCode = lessonCode;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    /**
     * A long with no unit fixed here. It is 0 until set.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * A free string, not an enum, so any value is accepted.
     */
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }
}
