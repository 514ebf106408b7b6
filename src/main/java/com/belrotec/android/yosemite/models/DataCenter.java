/*
 * Holds the current AI and main course selection and an offset between the local clock and the
 * server clock. Each updateDiffTime overload takes a server timestamp from a course response, and
 * getNow later applies that offset to the local clock to estimate server time. The main-course
 * overload and the explicit overload also store how early preview may start.
 */
package com.belrotec.android.yosemite.models;

import com.belrotec.android.yosemite.magicbunny.beans.AiCourseInfo;
import com.belrotec.android.yosemite.magicbunny.beans.AiCourseInfoBean;
import com.belrotec.android.yosemite.magicbunny.beans.AiCourseInfoListBean;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfoListBean;

import java.util.Date;

public class DataCenter {
    private int currentIndex;
    private AiCourseInfo currentCourseInfo;
    private MainCourseInfo currentMainCourseInfo;
    /**
     * Local time minus server time; it is positive when the device clock runs ahead.
     */
    private long diffTime;//服务器时间与本地时间差
    private long prepareTime; //提前进入预习时间

    public AiCourseInfo getCurrentCourseInfo() {
        return currentCourseInfo;

    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public MainCourseInfo getCurrentMainCourseInfo() {
        return currentMainCourseInfo;
    }

    public long getDiffTime() {
        return diffTime;
    }

    /**
     * Example: a local reading of 10000 against a server time of 9400 gives diffTime 600, so a
     * later local reading of 12000 yields 11400. Before any update diffTime is 0, and this returns
     * plain local time.
     */
    public long getNow() {
        Date date = new Date();
        return date.getTime() - diffTime;
    }

    public long getPrepareTime() {
        return prepareTime;
    }

    public void setCurrentCourseInfo(AiCourseInfo currentCourseInfo) {
        this.currentCourseInfo = currentCourseInfo;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setCurrentMainCourseInfo(MainCourseInfo mainCourseInfo) {
        this.currentMainCourseInfo = mainCourseInfo;
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }

    /**
     * The two AI overloads leave prepareTime unchanged.
     */
    public void updateDiffTime(AiCourseInfoListBean aiCourseInfoListBean) {
        Date date = new Date();
        diffTime = date.getTime() - aiCourseInfoListBean.getCurrent_timestamp();
    }

    public void updateDiffTime(AiCourseInfoBean aiCourseInfoBean) {
        Date date = new Date();
        diffTime = date.getTime() - aiCourseInfoBean.getCurrent_timestamp();
    }

    public void updateDiffTime(MainCourseInfoListBean aiCourseInfoListBean) {
        Date date = new Date();
        diffTime = date.getTime() - aiCourseInfoListBean.getCurrent_timestamp();
        prepareTime = aiCourseInfoListBean.getPrepare_time();
    }

    public void updateDiffTime(long timestamp, long prepareTime) {
        Date date = new Date();
        diffTime = date.getTime() - timestamp;
        this.prepareTime = prepareTime;
    }
}
