/*
 * Holds one make-up lesson entry as plain mutable fields: the live session id, a start time, a
 * number of hours, a type label, a chapter name and a remedial chapter id, each reached through a
 * getter and setter pair.
 */
package com.fendadex.obberen.pad.bean;

public class MakeUpMissLessonTypeBean {


    /**
     * liveId : 26
     * startTime : 2018-02-25 17:21:43
     * hourCount : 1
     * typeStr : 缺陷课
     * chapterName : null
     * remedialTeachChapterId : 0
     */

    private int liveId;
    /**
     * Kept as text in the sample's "yyyy-MM-dd HH:mm:ss" form and never parsed here.
     */
    private String startTime;
    private int hourCount;
    private String typeStr;
    /**
     * The sample shows this as null, so callers may receive no chapter name.
     */
    private String chapterName;
    /**
     * The sample shows 0 here, which is also the int default when the value is absent.
     */
    private int remedialTeachChapterId;

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getHourCount() {
        return hourCount;
    }

    public void setHourCount(int hourCount) {
        this.hourCount = hourCount;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getRemedialTeachChapterId() {
        return remedialTeachChapterId;
    }

    public void setRemedialTeachChapterId(int remedialTeachChapterId) {
        this.remedialTeachChapterId = remedialTeachChapterId;
    }
}
