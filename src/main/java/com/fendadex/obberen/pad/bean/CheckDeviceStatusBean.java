/*
 * Holds status values for a user account's device: one boolean and four int codes, each with a
 * plain getter and setter.
 */
package com.fendadex.obberen.pad.bean;

/**
 * 简要描述:用户账号设备状态
 */
public class CheckDeviceStatusBean {

    /**
     * The fields are package-private, so other classes in this package can read or write them
     * without the accessors. All start as false or 0.
     */
    boolean firstFlag;
    int isShowHelp;
    int isForce;
    int isEduTest;
    int canExitMiddle;

    public int getCanExitMiddle() {
        return canExitMiddle;
    }

    public int getIsEduTest() {
        return isEduTest;
    }

    public int getIsForce() {
        return isForce;
    }

    public int getIsShowHelp() {
        return isShowHelp;
    }

    public boolean isFirstFlag() {
        return firstFlag;
    }

    public void setCanExitMiddle(int canExitMiddle) {
        this.canExitMiddle = canExitMiddle;
    }

    public void setFirstFlag(boolean firstFlag) {
        this.firstFlag = firstFlag;
    }

    public void setIsEduTest(int isEduTest) {
        this.isEduTest = isEduTest;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public void setIsShowHelp(int isShowHelp) {
        this.isShowHelp = isShowHelp;
    }
}
