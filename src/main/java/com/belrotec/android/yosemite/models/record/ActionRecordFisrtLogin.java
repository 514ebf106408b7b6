package com.belrotec.android.yosemite.models.record;


/**
 * The data of a first login: how the user got in.
 */
public class ActionRecordFisrtLogin extends ActionRecordData {
    private int operateType;

    public ActionRecordFisrtLogin(int operateType) {
        this.operateType = operateType;
    }

    public int getOperateType() {
        return operateType;
    }
}
