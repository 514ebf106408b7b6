/*
 * Holds a current and a total level count as a mutable bean; setters store values as given, with
 * no check between the two.
 */
package com.fendadex.obberen.pad.utils.command.bean;

/**
 * 课程训练信息
 *
 */
public class GoOverStateInfo {
    private int currLevel;
    private int totalLevel;

    public int getCurrLevel() {
        return currLevel;
    }

    public int getTotalLevel() {
        return totalLevel;
    }

    public void setCurrLevel(int currLevel) {
        this.currLevel = currLevel;
    }

    public void setTotalLevel(int totalLevel) {
        this.totalLevel = totalLevel;
    }
}
