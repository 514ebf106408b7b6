/*
 * Stores one LastUploadFailureLogRecord under a single key in the key-value holder from
 * DoKVInstance and sends its three property accessors to that storage. Each overridden getter
 * deserializes the stored record and reads one field. If nothing is stored, it returns the
 * inherited field instead. Each overridden setter loads the stored record, or a new one, changes
 * one field and serializes the whole record back, so the other two fields are kept.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

public class LastUploadFailureLogRecordDoKV extends LastUploadFailureLogRecord {


    /**
     * The class name is the key, so all instances see the same stored record.
     */
    private static final String KEY = LastUploadFailureLogRecordDoKV.class.getName();


    private LastUploadFailureLogRecordDoKV() {

    }

    private LastUploadFailureLogRecord deserialize(String dokvKey) {
        return getDoKVHolder().deserialize(dokvKey, LastUploadFailureLogRecord.class);
    }

    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    private LastUploadFailureLogRecord getLastUploadFailureLogRecordNotNull() {
        LastUploadFailureLogRecord record = deserialize(KEY);
        return record == null ? new LastUploadFailureLogRecord() : record;
    }

    public static LastUploadFailureLogRecordDoKV newInstance() {
        return new LastUploadFailureLogRecordDoKV();
    }

    private String serialize(String dokvKey, LastUploadFailureLogRecord value) {
        return getDoKVHolder().serialize(dokvKey, value);
    }

    @Override
    public long getCreateTime() {
        LastUploadFailureLogRecord record = getLastUploadFailureLogRecord();
        // Each getter deserializes on its own, so reading the create time, file path and last try
        // time costs three deserializations, and the values can come from different stored states
        // if a write happens between the reads.
        return (record != null) ? record.getCreateTime() : super.getCreateTime();
    }

    @Override
    public String getFilePath() {
        LastUploadFailureLogRecord record = getLastUploadFailureLogRecord();
        return (record != null) ? record.getFilePath() : super.getFilePath();
    }

    @Override
    public long getLastTryTime() {
        LastUploadFailureLogRecord record = getLastUploadFailureLogRecord();
        return (record != null) ? record.getLastTryTime() : super.getLastTryTime();
    }

    public LastUploadFailureLogRecord getLastUploadFailureLogRecord() {
        return deserialize(KEY);
    }

    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    @Override
    public void setCreateTime(long createTime) {
        // If nothing is stored yet, the new record starts with default field values, so the first
        // write stores them together with the one field being set.
        LastUploadFailureLogRecord record = getLastUploadFailureLogRecordNotNull();
        record.setCreateTime(createTime);
        serialize(KEY, record);
    }

    @Override
    public void setFilePath(String filePath) {
        LastUploadFailureLogRecord record = getLastUploadFailureLogRecordNotNull();
        record.setFilePath(filePath);
        serialize(KEY, record);
    }

    @Override
    public void setLastTryTime(long lastTryTime) {
        LastUploadFailureLogRecord record = getLastUploadFailureLogRecordNotNull();
        record.setLastTryTime(lastTryTime);
        serialize(KEY, record);
    }

    /**
     * Null removes the stored record and returns an empty string instead of a serializer result.
     */
    public String setLastUploadFailureLogRecord(LastUploadFailureLogRecord last) {
        if (last == null) {
            remove();
            return "";
        }
        return serialize(KEY, last);
    }
}
