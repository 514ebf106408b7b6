/*
 * Carries one page of class records: page, pageTotal and pageSize describe the paging, and list
 * holds that page's entries.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;
import com.belrotec.android.yosemite.models.ApiResult;

import java.util.List;

public class MyClassListBean extends ApiResult {


    public int page;
    public int pageTotal;
    public int pageSize;
    public List<ListDTO> list;

    /**
     * Each entry repeats a subset of the course card fields found in MainCardListBean, including
     * chineseTeacherAi, as public fields with no logic.
     */
    public static class ListDTO implements IKeep {

        public int courseType;
        public long startTime;
        public long endTime;
        public String courseId;
        public int teacherId;
        public int courseStatus;
        public String courseStatusDesc;

        public boolean joinClass;
        public long differTime;
        public boolean evaluated;
        public boolean certificate;

        public int chineseTeacherAi;
        public boolean preview;
        public boolean review;
        public boolean previewAndReview;
        public boolean courseware;

        public int level;
        public int unit;
        public int lesson;
        public String topic;
        public String picture;

    }
}
