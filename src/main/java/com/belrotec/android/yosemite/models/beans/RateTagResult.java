/*
 * Holds two rating setups, network and teacher, each a limit plus an array of categories holding a
 * tips string, tag strings and int scores.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;
import com.belrotec.android.yosemite.models.ApiResult;

public class RateTagResult extends ApiResult {


    public RateBean network;
    public RateBean teacher;

    public static class RateBean implements IKeep {

        public int limit;
        public CategoryBean[] category;
    }

    public static class CategoryBean implements IKeep {

        public String tips;
        public String[] tags;
        public int[] score;
    }
}
