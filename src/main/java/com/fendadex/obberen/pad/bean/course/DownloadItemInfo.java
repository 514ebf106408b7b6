/*
 * Value object of ten course download fields, nine strings and an int course type, with value
 * equality. The constructor and most setters turn null strings into empty strings, so an instance
 * built with nulls equals one built with empty strings. equals and hashCode use the same nine
 * fields and leave out coursestep, so the two stay consistent with each other.
 */
package com.fendadex.obberen.pad.bean.course;

import java.util.Objects;

public class DownloadItemInfo {
    private String downloadSDK;
    private String downloadSDKWay;
    private String courseVersion;
    private String fileNames;
    private String subject;
    private String coursewareCode;
    private String coursename;
    private String coursecategory;
    private String coursestep;
    private int course_type;

    /**
     * Delegates to the full constructor with empty strings and type 0, so a default instance
     * equals one built with all-null strings and type 0.
     */
    public DownloadItemInfo() {
        this("", "", "", "", "", "", "", "", "", 0);
    }

    /**
     * Each string argument goes through the null-to-empty rule; course_type is stored as given.
     */
    public DownloadItemInfo(String downloadSDK, String downloadSDKWay, String courseVersion, String fileNames, String subject, String coursewareCode, String coursename, String coursecategory, String coursestep, int course_type) {
        this.downloadSDK = downloadSDK == null ? "" : downloadSDK;
        this.downloadSDKWay = downloadSDKWay == null ? "" : downloadSDKWay;
        this.courseVersion = courseVersion == null ? "" : courseVersion;
        this.fileNames = fileNames == null ? "" : fileNames;
        this.subject = subject == null ? "" : subject;
        this.coursewareCode = coursewareCode == null ? "" : coursewareCode;
        this.coursename = coursename == null ? "" : coursename;
        this.coursecategory = coursecategory == null ? "" : coursecategory;
        this.coursestep = coursestep == null ? "" : coursestep;
        this.course_type = course_type;
    }

    public String getCourseVersion() {
        return courseVersion;
    }

    public int getCourse_type() {
        return course_type;
    }

    public String getCoursecategory() {
        return coursecategory;
    }

    public String getCoursename() {
        return coursename;
    }

    public String getCoursestep() {
        return coursestep;
    }

    public String getCoursewareCode() {
        return coursewareCode;
    }

    public String getDownloadSDK() {
        return downloadSDK;
    }

    public String getDownloadSDKWay() {
        return downloadSDKWay;
    }

    public String getFileNames() {
        return fileNames;
    }

    public String getSubject() {
        return subject;
    }

    public void setCourseVersion(String courseVersion) {
        this.courseVersion = courseVersion == null ? "" : courseVersion;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public void setCoursecategory(String coursecategory) {
        this.coursecategory = coursecategory == null ? "" : coursecategory;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename == null ? "" : coursename;
    }

    /**
     * Unlike the other string setters, this one stores null as given; coursestep takes no part in
     * equals, hashCode or toString.
     */
    public void setCoursestep(String coursestep) {
        this.coursestep = coursestep;
    }

    public void setCoursewareCode(String coursewareCode) {
        this.coursewareCode = coursewareCode == null ? "" : coursewareCode;
    }

    public void setDownloadSDK(String downloadSDK) {
        this.downloadSDK = downloadSDK == null ? "" : downloadSDK;
    }

    public void setDownloadSDKWay(String downloadSDKWay) {
        this.downloadSDKWay = downloadSDKWay == null ? "" : downloadSDKWay;
    }

    public void setFileNames(String fileNames) {
        this.fileNames = fileNames == null ? "" : fileNames;
    }

    public void setSubject(String subject) {
        this.subject = subject == null ? "" : subject;
    }

    /**
     * Uses getClass, so an instance of a subclass never equals a plain DownloadItemInfo even when
     * all fields match. The negated chain returns false at the first differing field; course_type
     * is boxed to Integer for Objects.equals, which still compares by value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DownloadItemInfo that = (DownloadItemInfo) o;
        return !(!Objects.equals(downloadSDK, that.downloadSDK) || !Objects.equals(downloadSDKWay, that.downloadSDKWay) || !Objects.equals(courseVersion, that.courseVersion) || !Objects.equals(fileNames, that.fileNames) || !Objects.equals(subject, that.subject) || !Objects.equals(coursewareCode, that.coursewareCode) || !Objects.equals(coursename, that.coursename) || !Objects.equals(coursecategory, that.coursecategory) || !Objects.equals(course_type, that.course_type));
    }

    @Override
    public int hashCode() {

        // Hashes the same nine fields that equals compares, so equal objects get equal hashes;
        // changing one of them while the object is a HashMap key or HashSet element makes it
        // unfindable there.
        return Objects.hash(downloadSDK, downloadSDKWay, courseVersion, fileNames, subject, coursewareCode, coursename, coursecategory, course_type);
    }

    @Override
    public String toString() {
        // course_type is printed inside single quotes like the strings, e.g. course_type='0';
        // coursestep is not printed.
        return "DownloadItemInfo{" +
                "downloadSDK='" + downloadSDK + '\'' +
                ", downloadSDKWay='" + downloadSDKWay + '\'' +
                ", courseVersion='" + courseVersion + '\'' +
                ", fileNames='" + fileNames + '\'' +
                ", subject='" + subject + '\'' +
                ", coursewareCode='" + coursewareCode + '\'' +
                ", coursename='" + coursename + '\'' +
                ", coursecategory='" + coursecategory + '\'' +
                ", course_type='" + course_type + '\'' +
                '}';
    }
}
