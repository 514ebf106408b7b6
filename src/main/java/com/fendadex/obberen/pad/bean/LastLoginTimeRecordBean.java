package com.fendadex.obberen.pad.bean;

import java.util.HashMap;
import java.util.List;

/** Stored by {@link LastLoginTimeRecordBeanDoKV}. */
public class LastLoginTimeRecordBean {
    private HashMap<String, List<Long>> longRecord;

    public HashMap<String, List<Long>> getLongRecord() {
        return longRecord;
    }

    public void setLongRecord(HashMap<String, List<Long>> longRecord) {
        this.longRecord = longRecord;
    }
}
