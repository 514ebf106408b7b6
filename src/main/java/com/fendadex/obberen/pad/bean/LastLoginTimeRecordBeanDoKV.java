/*
 * Stores one LastLoginTimeRecordBean under a single key in the key-value holder from DoKVInstance,
 * and overrides the record getter and setter so they use that storage instead of this object's own
 * field. The getter deserializes the stored bean and falls back to the inherited field when
 * nothing is stored. The setter loads the stored bean, or a new one if none exists, replaces the
 * map, and serializes the whole bean back.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

import java.util.HashMap;
import java.util.List;

public class LastLoginTimeRecordBeanDoKV extends LastLoginTimeRecordBean {

    /**
     * The fully qualified class name is the key, so every instance of this class reads and writes
     * the same stored entry.
     */
    private static final String KEY = LastLoginTimeRecordBeanDoKV.class.getName();


    private LastLoginTimeRecordBeanDoKV() {

    }

    private LastLoginTimeRecordBean deserialize(String dokvKey) {
        return getDoKVHolder().deserialize(dokvKey, LastLoginTimeRecordBean.class);
    }

    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    private LastLoginTimeRecordBean getLastLoginTimeRecordBeanNotNull() {
        LastLoginTimeRecordBean bean = deserialize(KEY);
        return bean == null ? new LastLoginTimeRecordBean() : bean;
    }

    public static LastLoginTimeRecordBeanDoKV newInstance() {
        return new LastLoginTimeRecordBeanDoKV();
    }

    private String serialize(String dokvKey, LastLoginTimeRecordBean value) {
        return getDoKVHolder().serialize(dokvKey, value);
    }

    public LastLoginTimeRecordBean getLastLoginTimeRecordBean() {
        return deserialize(KEY);
    }

    @Override
    public HashMap<String, List<Long>> getLongRecord() {
        LastLoginTimeRecordBean bean = getLastLoginTimeRecordBean();
        // With nothing stored, the result comes from this object's inherited field, not from
        // storage.
        return (bean != null) ? bean.getLongRecord() : super.getLongRecord();
    }

    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    public String setLastLoginTimeRecordBean(LastLoginTimeRecordBean last) {
        if (last == null) {
            remove();
            // A null argument deletes the stored entry and returns an empty string instead of the
            // serializer's result.
            return "";
        }
        return serialize(KEY, last);
    }

    @Override
    public void setLongRecord(HashMap<String, List<Long>> longRecord) {
        LastLoginTimeRecordBean lastLoginTimeRecordBean = getLastLoginTimeRecordBeanNotNull();
        lastLoginTimeRecordBean.setLongRecord(longRecord);
        serialize(KEY, lastLoginTimeRecordBean);
    }

}
