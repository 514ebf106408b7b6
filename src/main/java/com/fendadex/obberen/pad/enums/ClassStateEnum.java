/*
 * Derives a display state for a class item from its numeric status and start time, using DateUtils
 * for the date checks.
 */
package com.fendadex.obberen.pad.enums;

import com.fendadex.common.utils.DateUtils;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;

public enum ClassStateEnum {
    WAITING, OUT_DATE, IN, OFF, LEAVE, CANCEL, Future, TODAY;


    @Deprecated
    public static ClassStateEnum checkStates(CourseAdapterClassBean item){


        int status = item.getStatus();
        item.getCheckStatus();
        String startTimeChina = item.getStartTime();
        item.getEndTime();

        // The date checks below run on this converted local string, not on the raw start time.
        String startTimeLocal = DateUtils.stringChinaToLocal(startTimeChina);
        ClassStateEnum result = OFF;

        // Status 0 starts as OUT_DATE and becomes TODAY for a same-day start, then WAITING when
        // isBefore15Min gives zero or more; a next-day start gives Future. Status 1 is IN, 3 is
        // CANCEL, and 2 or any other code stays OFF.
        if (status == 0) {
            result = OUT_DATE;
            if (DateUtils.isToday(startTimeLocal)) {
                result = TODAY;
                if (DateUtils.isBefore15Min(startTimeLocal) >= 0) {
                    result = WAITING;
                }
            } else if (DateUtils.isTomorrow(startTimeLocal)) {
                result = Future;
            }

        } else if (status == 1) {
            result = IN;
        } else if (status == 2) {
            // stays OFF
        } else if (status == 3) {
            result = CANCEL;
        }

        return result;
    }



}
