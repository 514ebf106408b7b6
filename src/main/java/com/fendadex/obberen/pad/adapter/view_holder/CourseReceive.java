/*
 * Pairs a launcher enum value with a course adapter bean, keeping both in private fields that are
 * set once by the constructor.
 */
package com.fendadex.obberen.pad.adapter.view_holder;

import com.fendadex.obberen.pad.bean.CourseAdapterBean;
import com.fendadex.obberen.pad.enums.LauncherEnum;

public class CourseReceive {
    private LauncherEnum mLauncherEnum;
    private CourseAdapterBean itemBean;

    public CourseReceive(LauncherEnum launcherEnum, CourseAdapterBean itemBean) {
        mLauncherEnum = launcherEnum;
        this.itemBean = itemBean;
    }
}
