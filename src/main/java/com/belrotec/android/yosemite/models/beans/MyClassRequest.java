/*
 * Holds the filter values for a class-list query: stage, topic, level, month and year as strings,
 * plus an int page and course type.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

public class MyClassRequest implements IKeep {
    public String stage;
    public String topic;
    public String level;
    public String month;
    public String year;
    public int page;
    public int courseType;
}
