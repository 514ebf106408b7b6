package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

/**
 * Where the courseware page puts a video (dp), for the class with the given course type and time.
 */
public class VideoFrameBean implements IKeep {
    private int x;
    private int y;
    private int width;
    private int height;
    private int courseType;
    private long startTime;
    private long endTime;
    private String topic;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCourseType() {
        return courseType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getTopic() {
        return topic;
    }
}
