/*
 * Stores an ArkUrlRecord under one fixed key in the DoKVInstance holder. getUrl reads the stored
 * record and falls back to the inherited value when none exists. setUrl loads or creates the
 * record, sets the url and writes the whole record back.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

public class ArkUrlRecordDoKV extends ArkUrlRecord {
    private static final String KEY = "com.fendadex.obberen.pad.bean.ArkUrlRecordDoKV";


    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    private String serialize(String key, ArkUrlRecord data) {
        return getDoKVHolder().serialize(key, data);
    }

    private ArkUrlRecord deserialize(String key) {
        return getDoKVHolder().deserialize(key, ArkUrlRecord.class);
    }

    private ArkUrlRecordDoKV() {
    }

    public static ArkUrlRecordDoKV newInstance() {
        return new ArkUrlRecordDoKV();
    }

    /**
     * Passing null removes the entry and returns an empty string rather than storing anything.
     */
    public String setArkUrlRecord(ArkUrlRecord data) {
        if (null == data) {
            this.remove();
            return "";
        }
        return serialize(KEY, data);
    }

    public ArkUrlRecord getArkUrlRecord() {
        return deserialize(KEY);
    }

    private ArkUrlRecord getArkUrlRecordNotNull() {
        ArkUrlRecord data = deserialize(KEY);
        if (null == data) {
            data = new ArkUrlRecord();
        }
        return data;
    }

    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    @Override
    public String getUrl() {
        ArkUrlRecord data = getArkUrlRecord();
        return (null == data) ? super.getUrl() : data.getUrl();
    }

    @Override
    public void setUrl(String url) {
        // When nothing is stored yet, this first setUrl creates the entry.
        ArkUrlRecord data = getArkUrlRecordNotNull();
        data.setUrl(url);
        serialize(KEY, data);
    }

}
