/*
 * Holds a list of login error records, each with a millisecond timestamp and a message. The list
 * field has no default and may be null until setRecords is called. A Record is set only through
 * its constructor, because it has getters but no setters.
 */
package com.fendadex.obberen.pad.bean;

import com.blankj.utilcode.util.TimeUtils;

import java.util.List;

public class LoginErrorRecordBean {

    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    public static class Record {
        private long time; // 错误发生时间
        private String errorMsg; // 错误内容

        public Record(long time, String errorMsg) {
            this.time = time;
            this.errorMsg = errorMsg;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public long getTime() {
            return time;
        }

        /**
         * Formats the stored milliseconds as readable text through TimeUtils.millis2String, so log
         * output shows a date instead of a raw number.
         */
        @Override
        public String toString() {
            return "Record{" +
                    "time=" + TimeUtils.millis2String(time) +
                    ", errorMsg='" + errorMsg + '\'' +
                    '}';
        }
    }

}
