/*
 * Base for providers that each build one part of a Laya launch payload, tied to a LauncherEnum and
 * supplying launch data and a course type.
 */
package com.fendadex.obberen.pad.common.layalaunchdata;

import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.enums.LauncherEnum;

public abstract class BaseLayaLaunchProvider {
    protected LauncherEnum mLauncherEnum;

    public BaseLayaLaunchProvider(LauncherEnum launcherEnum){
        this.mLauncherEnum=launcherEnum;
    }

    public LauncherEnum getLayaLauncherEnum(){
        return mLauncherEnum;
    }

    public abstract JsonObject getLaunchData();

    /**
     * Null by default, and the controller then omits studyInfoData.
     */
    public JsonObject getStudyInfoData(){
        return null;
    }

    public abstract int getCourseType();
}
