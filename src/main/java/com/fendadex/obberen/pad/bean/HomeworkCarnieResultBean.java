/*
 * Serializable holder for one homework result: a total and a current star count, a log id, two ids
 * named cId and tId, and studyInfoData text. It has no logic beyond its getters and setters.
 */
package com.fendadex.obberen.pad.bean;

import java.io.Serializable;

public class HomeworkCarnieResultBean implements Serializable {



    private int star;
    private int currStar;
    private int logId;
    private int cId;
    private int tId;
    /**
     * Protected, unlike the other fields, and not transient, so it is kept when the object is
     * serialized.
     */
    protected  String  studyInfoData;

    public int getCurrStar() {
        return currStar;
    }

    public void setCurrStar(int currStar) {
        this.currStar = currStar;
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public int gettId() {
        return tId;
    }

    public void settId(int tId) {
        this.tId = tId;
    }

    public String getStudyInfoData() {
        return studyInfoData;
    }

    public void setStudyInfoData(String studyInfoData) {
        this.studyInfoData = studyInfoData;
    }
}
