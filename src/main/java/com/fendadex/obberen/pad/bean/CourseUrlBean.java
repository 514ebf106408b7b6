/*
 * Holds the selected course address, starting as an empty string so a fresh bean returns "" rather
 * than null.
 */
package com.fendadex.obberen.pad.bean;

public class CourseUrlBean {
    private String selectedCourseUrl = ""; // 选中的域名地址

    public String getSelectedCourseUrl() {
        return selectedCourseUrl;
    }

    public void setSelectedCourseUrl(String selectedCourseUrl) {
        this.selectedCourseUrl = selectedCourseUrl;
    }
}
