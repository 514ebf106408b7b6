/*
 * Describes one level with its name, number and stages; Gson fills stages from the JSON key stage,
 * as the annotation maps it.
 */
package com.belrotec.android.yosemite.models.beans;

import com.google.gson.annotations.SerializedName;
import com.belrotec.android.yosemite.base.IKeep;

import java.util.ArrayList;

public class SelectLevelBean implements IKeep {
    public String name;
    public int level;

    @SerializedName("stage")
    public ArrayList<SelectStageBean>stages;

    public static class SelectStageBean implements IKeep{
        public String name;
        public int stage;
    }
}
