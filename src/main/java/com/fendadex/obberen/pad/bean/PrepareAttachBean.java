package com.fendadex.obberen.pad.bean;

/**
 * One answered attachment of a preview courseware, as the courseware reports it in pageData:
 * answer 1 is right; the times are when the child started and finished it.
 */
public class PrepareAttachBean {

    private int answer;
    private long startTime;
    private long endTime;

    public int getAnswer() {
        return answer;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
