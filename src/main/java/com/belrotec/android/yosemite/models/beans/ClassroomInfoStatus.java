package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;

/**
 * The type Classroom info status.
 */
public class ClassroomInfoStatus implements IKeep {
    private SeqBooleanValue oneVOne;
    private SeqBooleanValue muteAll;
    private SeqBooleanValue penEn;
    private SeqBooleanValue laserEn;
    private SeqStageStateValue stageState;
    private SeqStringValue pageId;
    private SeqStringValue pageState;
    private String role;

    /**
     * Gets laser en.
     *
     * @return the laser en
     */
    public SeqBooleanValue getLaserEn() {
        return laserEn;
    }

    /**
     * Gets mute all.
     *
     * @return the mute all
     */
    public SeqBooleanValue getMuteAll() {
        return muteAll;
    }

    /**
     * Gets one v one.
     *
     * @return the one v one
     */
    public SeqBooleanValue getOneVOne() {
        return oneVOne;
    }

    /**
     * Gets page id.
     *
     * @return the page id
     */
    public SeqStringValue getPageId() {
        return pageId;
    }

    /**
     * Gets page state.
     *
     * @return the page state
     */
    public SeqStringValue getPageState() {
        return pageState;
    }

    /**
     * Gets pen en.
     *
     * @return the pen en
     */
    public SeqBooleanValue getPenEn() {
        return penEn;
    }

    /**
     * Gets role.
     *
     * @return the role
     */
    public String getRole() {
        return role;
    }

    /**
     * Gets stage state.
     *
     * @return the stage state
     */
    public SeqStageStateValue getStageState() {
        return stageState;
    }

    /**
     * Sets laser en.
     *
     * @param laserEn the laser en
     */
    public void setLaserEn(SeqBooleanValue laserEn) {
        this.laserEn = laserEn;
    }

    /**
     * Sets mute all.
     *
     * @param muteAll the mute all
     */
    public void setMuteAll(SeqBooleanValue muteAll) {
        this.muteAll = muteAll;
    }

    /**
     * Sets one v one.
     *
     * @param oneVOne the one v one
     */
    public void setOneVOne(SeqBooleanValue oneVOne) {
        this.oneVOne = oneVOne;
    }

    /**
     * Sets page id.
     *
     * @param pageId the page id
     */
    public void setPageId(SeqStringValue pageId) {
        this.pageId = pageId;
    }

    /**
     * Sets page state.
     *
     * @param pageState the page state
     */
    public void setPageState(SeqStringValue pageState) {
        this.pageState = pageState;
    }

    /**
     * Sets pen en.
     *
     * @param penEn the pen en
     */
    public void setPenEn(SeqBooleanValue penEn) {
        this.penEn = penEn;
    }

    /**
     * Sets role.
     *
     * @param role the role
     */
    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Sets stage state.
     *
     * @param stageState the stage state
     */
    public void setStageState(SeqStageStateValue stageState) {
        this.stageState = stageState;
    }
}
