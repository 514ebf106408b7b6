/*
 * Public-field record of one course entry: ids and labels, level, unit, lesson, stage, type,
 * topic, picture, tag, status codes, an unlockTime string and integer start and end times.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

public class DataDtoBean implements IKeep {
    public int id;
    public String courseId;
    public String courseLabel;
    public String reviewStatus;
    public int level;
    public int unit;
    public int courseType;
    public int lesson;
    public int stage;
    public String topic;
    public String picture;
    public String tag;
    public int status;
    public int courseStatus;
    public String unlockTime;
    public int startTime;
    public int endTime;

    /**
     * Prints only id, level, stage, unit, lesson and topic; the other fields are left out of the
     * text.
     */
    @Override
    public String toString() {
        return "DataDtoBean{" +
                "id=" + id +
                ", level=" + level +
                ", stage=" + stage +
                ", unit=" + unit +
                ", lesson=" + lesson +
                ", topic='" + topic + '\'' +
                '}';
    }
}
