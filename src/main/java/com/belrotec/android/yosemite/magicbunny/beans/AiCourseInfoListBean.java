/*
 * Parses a paged course-list reply: the JSON "data" array fills currentTimetable with row items of
 * mixed kinds. A later page can be merged into one instance with addCourseInfoList, or can replace
 * its rows with updateCourseInfoList.
 */
package com.belrotec.android.yosemite.magicbunny.beans;

import com.google.gson.annotations.SerializedName;
import com.belrotec.android.yosemite.models.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class AiCourseInfoListBean extends ApiResult {
    @SerializedName("data")
    private List<BaseItemBean> currentTimetable;
    private long current_timestamp;//	当前时间戳
    private boolean last_page_flag;//	是否为最后一页,是：true；否：false
    private long prepare_time;

    /**
     * Starts with an empty list, so appending works even when the reply had no data array.
     */
    AiCourseInfoListBean() {
        currentTimetable = new ArrayList<>();
    }

    /**
     * Appends the other page's items in order and takes its current_timestamp; last_page_flag and
     * prepare_time keep their old values.
     */
    public void addCourseInfoList(AiCourseInfoListBean list) {
        for (BaseItemBean i : list.getCurrentTimetable()) {
            currentTimetable.add(i);
        }
        this.current_timestamp = list.current_timestamp;
    }

    public List<BaseItemBean> getCurrentTimetable() {
        return currentTimetable;
    }

    public long getCurrent_timestamp() {
        return current_timestamp;
    }

    public boolean getLast_page_flag() {
        return last_page_flag;
    }

    public long getPrepare_time() {
        return prepare_time;
    }

    /**
     * Clears first, so the result holds only the other list's items.
     */
    public void updateCourseInfoList(AiCourseInfoListBean list) {
        this.currentTimetable.clear();
        addCourseInfoList(list);
    }
}
