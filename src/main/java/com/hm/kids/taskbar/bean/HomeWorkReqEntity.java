/*
 * Carries the identifiers and work descriptors for a homework request in a mutable bean. It holds
 * six boxed Integer link and user IDs plus three String work fields, each read and written through
 * a plain getter and setter with no validation or defaults.
 */
package com.hm.kids.taskbar.bean;

public class HomeWorkReqEntity {
    /**
     * Boxed Integer IDs default to null rather than 0, so an unset ID can be told apart from a
     * zero one; unboxing an unset value to int throws NullPointerException.
     */
    private Integer carryChildLinkId;
    private Integer childLinkId;
    private Integer learnerLinkId;
    private Integer mainLinkId;
    private Integer subChildLinkId;
    private Integer userId;
    /**
     * The work fields are free-form Strings, and nothing here checks them against any fixed set of
     * codes or types.
     */
    private String workCode;
    private String workName;
    private String workType;

    public Integer getCarryChildLinkId() {
        return carryChildLinkId;
    }

    public Integer getChildLinkId() {
        return childLinkId;
    }

    public Integer getLearnerLinkId() {
        return learnerLinkId;
    }

    public Integer getMainLinkId() {
        return mainLinkId;
    }

    public Integer getSubChildLinkId() {
        return subChildLinkId;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getWorkCode() {
        return workCode;
    }

    public String getWorkName() {
        return workName;
    }

    public String getWorkType() {
        return workType;
    }

    public void setCarryChildLinkId(Integer carryChildLinkId) {
        this.carryChildLinkId = carryChildLinkId;
    }

    public void setChildLinkId(Integer childLinkId) {
        this.childLinkId = childLinkId;
    }

    public void setLearnerLinkId(Integer learnerLinkId) {
        this.learnerLinkId = learnerLinkId;
    }

    public void setMainLinkId(Integer mainLinkId) {
        this.mainLinkId = mainLinkId;
    }

    public void setSubChildLinkId(Integer subChildLinkId) {
        this.subChildLinkId = subChildLinkId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setWorkCode(String workCode) {
        this.workCode = workCode;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }
}
