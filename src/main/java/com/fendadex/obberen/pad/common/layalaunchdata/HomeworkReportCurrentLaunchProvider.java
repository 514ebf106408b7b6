/*
 * Builds evaluation launch data for a homework report, adding enterSource and an
 * exercisesTipsSwitch of 0 to the base evaData.
 */
package com.fendadex.obberen.pad.common.layalaunchdata;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.enums.PartHomeEnum;

import java.util.List;

public class HomeworkReportCurrentLaunchProvider extends EvaluationLaunchProvider {
    public HomeworkReportCurrentLaunchProvider(PartHomeEnum part, @Nullable List<Integer> indices, @Nullable EvaluationLaunchSource layaSource) {
        // There is no getCourseType override, so the inherited mapping returns 0 for these kinds
        // and the controller falls back to 12, 15 or 16.
        super(part == PartHomeEnum.EXERCISE ? LauncherEnum.EXERCISE : (part == PartHomeEnum.PRACTICE ? LauncherEnum.PRACTICE : LauncherEnum.HOMEWORK), indices, layaSource);
    }

    @Override
    protected JsonObject getEvaData() {
        JsonObject evaData = super.getEvaData();
        int enterSource = this.mSource != null ? this.mSource.getEnterSource() : 1;
        evaData.addProperty("enterSource", enterSource);
        evaData.addProperty("exercisesTipsSwitch", 0);

        return evaData;
    }

}
