/*
 * Holds a course-list reply together with the server timestamp and prepare time.
 * updateCourseInfoList replaces the list and addCourseInfoList appends to it without removing
 * duplicates. Both copy current_timestamp from the incoming bean but leave prepare_time unchanged.
 */
package com.belrotec.android.yosemite.magicears.beans;

import com.google.gson.annotations.SerializedName;
import com.belrotec.android.yosemite.models.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class MainCourseInfoListBean extends ApiResult {
    @SerializedName("course_list")
    private List<MainCourseInfo> currentTimetable = new ArrayList<>();
    private long current_timestamp;
    private long prepare_time;

    MainCourseInfoListBean() {
    }

    public void updateCourseInfoList(MainCourseInfoListBean bean) {
        currentTimetable.clear();
        addCourseInfoList(bean);
    }

    public void addCourseInfoList(MainCourseInfoListBean bean) {
        for (MainCourseInfo courseInfo:bean.getCurrentTimetable()) {
            currentTimetable.add(courseInfo);
        }
        current_timestamp = bean.current_timestamp;

    }

    public List<MainCourseInfo> getCurrentTimetable() {
        return currentTimetable;
    }

    public long getCurrent_timestamp() {
        return current_timestamp;
    }

    public long getPrepare_time() {
        return prepare_time;
    }

}
