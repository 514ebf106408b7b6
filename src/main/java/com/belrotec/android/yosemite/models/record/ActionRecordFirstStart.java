package com.belrotec.android.yosemite.models.record;


/**
 * The data of the first start of the app (none beyond the user).
 */
public class ActionRecordFirstStart extends ActionRecordData {

}
