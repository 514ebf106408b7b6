/*
 * Holds the fields of a record report, mostly as strings, plus a list of OperLog entries built by
 * setLevelOperLog. That method replaces any earlier list with a new one that numbers levels from 1
 * and gives every entry the same num.
 */
package com.fendadex.obberen.pad.bean;

import java.util.ArrayList;
import java.util.List;

public class SetRecordBean {

    private String reportId;
    /**
     * An int while the other scalar fields are strings, so it reads 0 when unset.
     */
    private int recordType;
    private String learningTime;
    private String starNum;
    private String liveId;
    private String remedialTeachChapterId;
    private String type;
    private String operNum;

    public String getOperNum() {
        return operNum;
    }

    public void setOperNum(String operNum) {
        this.operNum = operNum;
    }

    /**
     * Null until setLevelOperLog runs; returns the list itself, so changes to it alter this bean.
     */
    public List<OperLog> getLevelOperLog() {
        return levelOperLog;
    }

    /**
     * Example: size 3 and level 2 give entries (level 1, num 2), (level 2, num 2), (level 3, num
     * 2); size 0 or less gives an empty list. The level argument goes into num, and each entry's
     * level is its position.
     */
    public void setLevelOperLog(int size, int level) {
        levelOperLog = new ArrayList<>();
        for (int i = 1; i <= size; i++) {
            SetRecordBean.OperLog operLog = new SetRecordBean.OperLog();
            operLog.setLevel(i);
            operLog.setNum(level);
            levelOperLog.add(operLog);
        }
    }

    private List<OperLog> levelOperLog;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getLearningTime() {
        return learningTime;
    }

    public void setLearningTime(String learningTime) {
        this.learningTime = learningTime;
    }

    public String getStarNum() {
        return starNum;
    }

    public void setStarNum(String starNum) {
        this.starNum = starNum;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getRemedialTeachChapterId() {
        return remedialTeachChapterId;
    }

    public void setRemedialTeachChapterId(String remedialTeachChapterId) {
        this.remedialTeachChapterId = remedialTeachChapterId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Static nested pair of ints, both 0 until set.
     */
    public static class OperLog {

        private int level;
        private int num;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

}
