package com.belrotec.android.yosemite.models.record;

import com.belrotec.android.yosemite.base.IKeep;

/**
 * The event-specific data of an action record; the user id is set when the event needs a login.
 */
public class ActionRecordData implements IKeep {
    private int userId;

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
