/*
 * Adds a level, a stage and a list of SelectLevelBean entries to ApiResult as public fields, with
 * a toString that prints all three; ls prints through its own toString, or as null when unset.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;
import com.belrotec.android.yosemite.models.ApiResult;

import java.util.ArrayList;

public class AiLevelBean extends ApiResult implements IKeep {


    public int level;

    public int stage;

    public ArrayList<SelectLevelBean> ls;

    @Override
    public String toString() {
        return "AiLevelBean{" +
                "level=" + level +
                ", stage=" + stage +
                ", ls=" + ls +
                '}';
    }
}
