/*
 * Carries a list of per-month entries, each with an id, year, month, status, url, finished-class
 * count, type and two user ids.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;
import com.belrotec.android.yosemite.models.ApiResult;

import java.util.List;

public class MonthListBean extends ApiResult {


    public List<ListDTO> list;


    public static class ListDTO implements IKeep{
        public String id;
        public int year;
        public int month;
        public int status;
        public String url;
        public int finishClassNumber;
        public int type;
        public int gradingUserId;
        public int userId;

    }
}
