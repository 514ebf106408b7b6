/*
 * Carries two records: a grading stage test with id, state, url, name, current, result and type,
 * and a monthly test with an id, url and time string.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;
import com.belrotec.android.yosemite.models.ApiResult;

public class PromptDetailBean extends ApiResult {


    public GradingStageTestBoDTO gradingStageTestBo;
    public MonthTestBoDTO monthTestBo;

    public static  class MonthTestBoDTO implements IKeep {
        public int id;
        public String monthTestUrl;
        public String monthTestTime;
    }

    public static  class GradingStageTestBoDTO implements IKeep {
        public int id;
        public int state;
        public String url;
        public String name;
        public int current;
        public String result;
        public int type;
    }
}
