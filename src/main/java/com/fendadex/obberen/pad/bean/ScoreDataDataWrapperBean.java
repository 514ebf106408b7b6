/*
 * Groups a type, live id, optional camp chapter id, subject id, a list of ScoreDataBean entries
 * and an optional remark into one object, filled by the constructor and changeable through plain
 * setters.
 */
package com.fendadex.obberen.pad.bean;

import androidx.annotation.Nullable;

import java.util.List;

public class ScoreDataDataWrapperBean {

    private int type;
    private String remark ;
    private int liveId;
    /**
     * Integer rather than int so the chapter id can be absent as null, while the other ids default
     * to 0.
     */
    private Integer campChapterId;
    private int subjectId;
    private List<ScoreDataBean> evaluateInfo;

    /**
     * Remark comes last in the parameter list though it is the second field; the list is stored as
     * the same reference, so later changes by the caller show through getEvaluateInfo.
     */
    public ScoreDataDataWrapperBean(int type, int liveId, @Nullable Integer campChapterId, int subjectId, List<ScoreDataBean> evaluateInfo, @Nullable String remark) {
        this.type = type;
        this.remark = remark;
        this.liveId = liveId;
        this.campChapterId = campChapterId;
        this.subjectId = subjectId;
        this.evaluateInfo = evaluateInfo;
    }

    public Integer getCampChapterId() {
        return campChapterId;
    }

    public void setCampChapterId(Integer campChapterId) {
        this.campChapterId = campChapterId;
    }

    public List<ScoreDataBean> getEvaluateInfo() {
        return evaluateInfo;
    }

    public void setEvaluateInfo(List<ScoreDataBean> evaluateInfo) {
        this.evaluateInfo = evaluateInfo;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
